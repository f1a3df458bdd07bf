/*
 * Shows a guide layout with a close button in its own full-width, 130dp-high overlay window,
 * centred on screen and attached through the system WindowManager. create() builds the window
 * parameters and inflates the view once. show() and hide() then add and remove that same view, and
 * the attached flag makes repeated calls no-ops. The close button calls hide() through
 * CloseClickListener.
 */
package com.zendetra.supers.booster.notification.notificationbox.loader;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowBox {
    private Context context;
    private View rootView;
    /**
     * True between addView and removeView. It stops the view being added twice or removed while
     * not attached.
     */
    private boolean attached;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private FloatWindowBox(Context context) {
        this.context = context;
        this.windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        this.initLayoutParams();
        this.initRootView();
    }

    public static com.zendetra.supers.booster.notification.notificationbox.loader.FloatWindowBox create(Context context) {
        return new com.zendetra.supers.booster.notification.notificationbox.loader.FloatWindowBox(context);
    }

    private void initLayoutParams() {
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.alpha = 1.0F;
        this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // DisplayUtil is initialised before dpToPx, which the 130dp height depends on.
        DisplayUtil.init(this.context);
        this.layoutParams.height = DisplayUtil.dpToPx(130.0F);
        this.layoutParams.gravity = Gravity.CENTER;
        // Touches outside the window pass to windows behind it, and the window never takes key
        // focus.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        // An overlay window type, which the platform allows only with the draw-over-other-apps
        // permission.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }

    private void initRootView() {
        // Inflated without a parent, so the layout's root parameters are dropped and layoutParams
        // decide the window size.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.notification_box_grant_float_windows, (ViewGroup)null);
        this.rootView.setFocusable(true);
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.requestFocus();
        this.rootView.findViewById(R.id.notification_box_settings_guide_float_close_btn).setOnClickListener(new CloseClickListener(this));
    }

    public void show() {
        if(!attached) {
            // If addView throws, attached stays false and a later show() tries again.
            windowManager.addView(rootView, layoutParams);
            attached = true;
            // The parent check only logs; attached is already true either way.
            if(rootView.getParent() == null){
                Loger.d("NotificationBox","add failed");
            }else{
                Loger.d("NotificationBox","add success");
            }
        }
    }

    public void hide() {
        if(attached) {
            windowManager.removeView(rootView);
            attached = false;
        }
    }
}
