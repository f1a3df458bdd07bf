/*
 * Builds and shows a floating strip at the top of the screen that reports one boot figure from a
 * PopUpParams. The figure is either a count shown as seconds or a bare count. The constructor
 * prepares the window parameters and inflates and fills the view once. After that, show attaches
 * the view through the WindowManager and dismiss removes it, and the shown flag makes repeated
 * calls to either one harmless. Listener and task classes in this package hold the presenter and
 * call dismiss on slide-out, back key, button clicks and a 12-second timer, reading its context
 * and bootInfo fields directly.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.SlideDeleteView;

import java.util.List;

/**
 * @desc 开机加速弹窗
 */
public class BootPopUpPresenter2 {

    /**
     * Package-visible, together with context, so the listener and task classes can read the
     * entrance and start services without accessors.
     */
    PopUpParams bootInfo;
    Context context;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set right after addView and cleared right after removeView, so show never adds the root view
     * twice and dismiss never removes a view it did not add.
     */
    private boolean shown;
    private View rootView;
    private LinearLayout buttonLayout;
    private RelativeLayout backgroundLayout;
    private TextView descView, titleView, introView;
    private RelativeLayout introLayout, descLayout;

    /**
     * Everything the window needs is prepared here, so show only has to attach the already-filled
     * view.
     */
    private BootPopUpPresenter2(Context context, PopUpParams bootInfo) {
        this.bootInfo = bootInfo;
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        initWindowParams();
        initViews();
    }

    public static BootPopUpPresenter2 create(Context context, PopUpParams bootInfo) {
        return new BootPopUpPresenter2(context, bootInfo);
    }

    private void initWindowParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // DisplayUtil is initialised before dpToPx is used. For example, 130 dp at density 3.0
        // gives a 390 px tall strip.
        DisplayUtil.init(context);
        layoutParams.height = DisplayUtil.dpToPx(130.0f);
        // Together with MATCH_PARENT width and the fixed height, this pins the strip across the
        // top edge of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the strip reach the windows behind it.
        // FLAG_NOT_FOCUSABLE is not set, so the window can still take key focus, and the back-key
        // listener depends on that.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_PHONE is a system overlay window type, so adding the view needs the overlay
        // permission on Android versions that enforce it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.windowAnimations = R.style.animation_boot_up_dialog;
    }

    private void initViews() {
        // Inflated with a null parent because this view becomes the root of its own window rather
        // than part of an existing hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_boot_up, null);

        // Focusing the root view routes key events, including the back key, to the
        // BootUpKeyListener set at the end of initViews.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        SlideDeleteView wrapper = (SlideDeleteView) rootView.findViewById(R.id.boot_up_dialog_wrapper);
        wrapper.setOnSlideOutListener(new BootSlideOutListener(this));
        descLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_boot_up_desc_all);
        introLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_boot_up_intro_all);
        introView = (TextView) rootView.findViewById(R.id.boot_up_dialog_intro);
        // All three text views use the same translucent black shadow colour, and only the radius
        // and offset differ from view to view.
        introView.setShadowLayer(2, 0, 3, 0x55000000);
        descView = (TextView) rootView.findViewById(R.id.dialog_boot_up_desc);
        descView.setShadowLayer(4, 0, 5, 0x55000000);
        titleView = (TextView) rootView.findViewById(R.id.boot_up_dialog_title);
        titleView.setShadowLayer(3, 0, 4, 0x55000000);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.boot_up_dialog_btn);
        buttonLayout.setOnClickListener(new BootUpButtonListener(this));

        rootView.findViewById(R.id.boot_up_dialog_intr_btn).setOnClickListener(new BootUpIntroButtonListener(this));
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.boot_up_dialog_bg);

        // The main row fills from right to left while the intro row fills from left to right. For
        // example, three icons go into icon5, icon4 and icon3, and into intr_icon1 to intr_icon3.
        // Icons after the fifth hit the default case and are ignored, and slots that get no icon
        // keep whatever the layout gives them.
        List<Drawable> icons = bootInfo.getIcons();
        if (icons.size() > 0) {
            for (int i = 0; i < icons.size(); i++) {
                switch (i) {
                    case 0:
                        ImageView icon5 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_icon5);
                        icon5.setImageDrawable(icons.get(i));
                        ImageView introIcon1 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_intr_icon1);
                        introIcon1.setImageDrawable(icons.get(i));
                        break;
                    case 1:
                        ImageView icon4 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_icon4);
                        icon4.setImageDrawable(icons.get(i));
                        ImageView introIcon2 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_intr_icon2);
                        introIcon2.setImageDrawable(icons.get(i));
                        break;
                    case 2:
                        ImageView icon3 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_icon3);
                        icon3.setImageDrawable(icons.get(i));
                        ImageView introIcon3 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_intr_icon3);
                        introIcon3.setImageDrawable(icons.get(i));
                        break;
                    case 3:
                        ImageView icon2 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_icon2);
                        icon2.setImageDrawable(icons.get(i));
                        ImageView introIcon4 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_intr_icon4);
                        introIcon4.setImageDrawable(icons.get(i));
                        break;
                    case 4:
                        ImageView icon1 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_icon1);
                        icon1.setImageDrawable(icons.get(i));
                        ImageView introIcon5 = (ImageView) rootView.findViewById(R.id.dialog_boot_up_intr_icon5);
                        introIcon5.setImageDrawable(icons.get(i));
                        break;
                    default:
                        break;
                }
            }
        }

        // Entrance 1 takes the time title and shows the count with an "s" suffix, so 75 becomes
        // "75s". Every other entrance takes the memory title and shows the bare count.
        int entrance = bootInfo.getEntrance();
        int count = bootInfo.getCount();
        String title = "";
        String value = "";
        if (entrance == 1) {
            title = context.getString(R.string.boot_up_time_title);
            value = count + "s";

            // Count 75 gives the orange background and 80 or more gives red. Below 60 the
            // background from the layout stays, so 59 changes nothing.
            if (count >= 60 && count < 80) {
                backgroundLayout.setBackgroundResource(R.drawable.boot_up_dialog_orange_bg);
            } else if (count >= 80) {
                backgroundLayout.setBackgroundResource(R.drawable.boot_up_dialog_red_bg);
            }
            TextView content = (TextView) rootView.findViewById(R.id.boot_up_dialog_btn_str);
            content.setText(bootInfo.getSummary());
        } else {
            title = context.getString(R.string.boot_up_memory_title);
            value = String.valueOf(count);
            // Thresholds here are lower than in the time branch: 15 gives orange, 20 or more gives
            // red, and 9 keeps the layout background.
            if (count >= 10 && count < 20) {
                backgroundLayout.setBackgroundResource(R.drawable.boot_up_dialog_orange_bg);
            } else if (count >= 20) {
                backgroundLayout.setBackgroundResource(R.drawable.boot_up_dialog_red_bg);
            }
            // Only in this branch is the intro arrow hidden and the intro text replaced. In the
            // time branch the summary goes on the button instead.
            rootView.findViewById(R.id.boot_up_dialog_intr_btn_arrow).setVisibility(View.GONE);
            introView.setText(context.getString(R.string.boot_up_memory_intro_desc));
        }

        titleView.setText(title);
        descView.setText(value);
        // Attached last, after all content is set, to the root view that took focus above.
        rootView.setOnKeyListener(new BootUpKeyListener(this));
    }

    /**
     * Attaches the view and then schedules automatic dismissal 12000 ms later. A call made while
     * the view is already shown returns before adding the view or scheduling anything.
     */
    public void show() {
        if (shown) {
            return;
        }

        windowManager.addView(rootView, layoutParams);
        shown = true;
        // A non-null parent after addView confirms the view is attached, and only then is the show
        // tracked. The shown flag is set in both cases.
        if (rootView.getParent() == null) {
            Loger.d("BootPopUpPresenter", "add failed");
        } else {
            Loger.d("BootPopUpPresenter", "add success");
            BootPopUpPresenter.getInstance().trackShow(true, bootInfo.getEntrance());
        }
        //自动消失
        BCleanerApplication.postToMainThreadDelayed(new BootUpDismissTask(this), 12000);
    }

    /**
     * No-op when the view is not shown, so the timer, slide-out, back key and buttons may all call
     * this in any order and only the first call removes the view.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }

        windowManager.removeView(rootView);
        shown = false;
    }

}
