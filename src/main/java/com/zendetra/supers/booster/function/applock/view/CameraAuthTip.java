/*
 * Floating tip strip near the top of the screen, added straight to the WindowManager. show() adds
 * the view once and posts TipAutoHideTask; hide() removes the view and cancels that task. The
 * click, key and auto-hide paths all go through hide(), so the shown flag keeps addView and
 * removeView paired.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class CameraAuthTip {

    private View tipView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private Context context;

    /**
     * True between a successful addView and the matching removeView; show() and hide() both test
     * it first.
     */
    private boolean shown;

    private Runnable autoHideTask;

    private CameraAuthTip(Context context) {
       this.context = context;
       windowManager = (WindowManager) this.context
               .getSystemService(Context.WINDOW_SERVICE);

        initLayoutParams();
        initView();
    }

    public static CameraAuthTip create(Context context){
        // Construction builds the layout params and inflates the view, but nothing appears until
        // show().
        return new CameraAuthTip(context);
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A full-width strip 100 dp tall, pushed down by the title bar height so it sits below the
        // title.
        layoutParams.height = DisplayUtil.dpToPx(100);
        layoutParams.y = context.getResources().getDimensionPixelOffset(R.dimen.common_title_height);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Touches outside the strip go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
    }

    private void initView() {
        tipView = LayoutInflater.from(context).inflate(R.layout.app_lock_camera_auth_tip_layout, null);
        // Focus lets the back key reach TipKeyListener.
        tipView.setFocusable(true);
        tipView.setFocusableInTouchMode(true);
        tipView.requestFocus();
        tipView.setOnClickListener(new TipClickListener(this));
        tipView.setOnKeyListener(new TipKeyListener(this));
    }

    public void show() {
        if (!shown) {
            windowManager.addView(tipView, layoutParams);
            shown = true;
            // The tip hides itself after 10 * 1000 ms = 10 s. Hiding the tip earlier cancels the
            // pending task.
            autoHideTask = new TipAutoHideTask(this);
            BCleanerApplication.postToMainThreadDelayed(autoHideTask, 10 * 1000);
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(tipView);
            shown = false;
            if (autoHideTask != null) {
                // Cancelling the pending task stops it from hiding a tip that is shown again later
                // before the 10 s run out.
                BCleanerApplication.removeFromMainThread(autoHideTask);
                autoHideTask = null;
            }
        }
    }
}
