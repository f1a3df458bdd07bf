/*
 * Small floating tip in the bottom corner of the screen, managed through one static instance. show
 * creates the tip and posts TipShowTask, which after 800 ms adds the view, registers the event
 * listener and schedules TipTimeoutTask to dismiss the tip after 20 s. dismiss clears the instance
 * and then either removes the view at once or fades it out. During a fade, TipDismissTask is a 1 s
 * fallback that TipAnimatorListener cancels when the animation ends. removeFromWindow checks the
 * view's parent first, so any of these removal paths can run after another without removing the
 * view twice.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.view.ContentHolder;

public class AccessibilityTipWindow extends ContentHolder {
    private ViewManager windowManager;
    static AccessibilityTipWindow instance;
    private BoostAccessibilityServiceEnableFloatViewLayout tipLayout;
    private View closeButton;
    /**
     * Kept in a field so the same object is both registered and unregistered.
     */
    private final MainEventListener<BoolState> eventSubscriber = new AccessibilityEventSubscriber(this);

    @SuppressLint("InflateParams")
    public AccessibilityTipWindow(Context context) {
        context = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setContentView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.float_view_boost_accessibility_service_turn_on_tip, null));
        closeButton = findViewById(R.id.float_view_boost_accessibility_service_tips_close);
        // The layout's root must be a BoostAccessibilityServiceEnableFloatViewLayout, because it
        // supplies fadeIn and fadeOut.
        tipLayout = (BoostAccessibilityServiceEnableFloatViewLayout) getContentView();
        closeButton.setOnClickListener(new TipCloseClickListener(this));
    }

    private void hideAnimated(boolean animate) {
        // Stops listening for BoolState before the view goes away, on both the instant and the
        // animated path.
        BCleanerApplication.getEventBus().unregister(eventSubscriber);
        if (!animate) {
            removeFromWindow();
        } else {
            TipDismissTask runnable = new TipDismissTask(this);
            // The delayed task removes the view after 1 s even if the fade-out never reports an
            // end; the animator listener cancels it when the fade does end.
            BCleanerApplication.postToMainThreadDelayed(runnable, 1000);
            tipLayout.fadeOut(new TipAnimatorListener(this, runnable));
        }
    }

    final void removeFromWindow() {
        View contentView = getContentView();
        // A view without a parent is not attached, so a second removal is skipped.
        if (contentView.getParent() != null) {
            windowManager.removeView(contentView);
        }
    }

    @SuppressLint({"RtlHardcoded", "InlinedApi"})
    final void addToWindow() {
        BCleanerApplication.getEventBus().register(eventSubscriber);
        tipLayout.fadeIn();

        View contentView = getContentView();
        Context context = contentView.getContext();
        int layoutSize = context.getResources().getDimensionPixelSize(
                R.dimen.float_view_boost_accessibility_service_tips_layout_size);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                layoutSize, layoutSize,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // END follows the layout direction on ICS and later; older releases only have RIGHT.
        if (Machine.HAS_SDK_ICS) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END; // 屏幕右下角
        } else {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 屏幕右下角
        }
        //屏幕的方向固定
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowManager.addView(getContentView(), layoutParams);

        // 定时自动关闭
        TipTimeoutTask runnable = new TipTimeoutTask(this);
        // This task is not cancelled by a manual close; it calls the static dismiss, which does
        // nothing while instance is null.
        BCleanerApplication.postToMainThreadDelayed(runnable, 20000);
    }

    public static void show(Context context) {
        // Only the first call creates a window, and later calls before dismiss are ignored.
        // TipShowTask checks instance again, so a dismiss within the 800 ms cancels the show.
        if (instance == null) {
            instance = new AccessibilityTipWindow(context);
            BCleanerApplication.postToMainThreadDelayed(new TipShowTask(), 800);
        }
    }

    public static void dismiss(boolean animate) {
        if (instance != null) {
            // Cleared right after hiding, so the next show creates a fresh window.
            instance.hideAnimated(animate);
            instance = null;
        }
    }
}
