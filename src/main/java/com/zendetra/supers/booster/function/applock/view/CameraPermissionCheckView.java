/*
 * Probes camera permission for the anti-peep feature by putting an AntiPeepController's view into
 * a tiny overlay window and asking the controller. checkPermission() creates the controller and
 * window on the first call and reuses them afterwards. close() removes the window and releases the
 * controller, so the next check starts over. The result of the last check is kept in
 * permissionGranted.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

/**
 * 防窥模块权限检测控制类
 */
public class CameraPermissionCheckView extends ContentHolder {

    private ViewManager windowManager;
    private Context appContext;

    private boolean permissionGranted = false;

    private AntiPeepController probe;

    public CameraPermissionCheckView(Context context){
        // Only the application context is held, and it is used for both the window manager and the
        // controller.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 检测权限状态。
     */
    public boolean checkPermission() {
        Loger.i("AntiPeep", "CameraPermissionCheckView : show");
        if (probe == null) {
            probe = new AntiPeepController(appContext);
            View probeView = probe.getContentView();
            setContentView(probeView);

            // A 2×2 pixel window that takes no focus and lets touches pass, so it stays out of the
            // user's way.
            WindowManager.LayoutParams probeLayoutParams = new WindowManager.LayoutParams(
                    2, 2, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    , PixelFormat.TRANSLUCENT);
            // END follows layout direction and exists from Ice Cream Sandwich on; older systems
            // use RIGHT.
            if (Machine.HAS_SDK_ICS) {
                probeLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            } else {
                probeLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            probeLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            windowManager.addView(probeView, probeLayoutParams);
        }

        if(probe != null) {
            // The controller is asked on every call, so a permission change shows up on the next
            // check.
            permissionGranted = probe.checkPermission();
        }

        Loger.i("AntiPeep", "CameraPermissionCheckView : " + permissionGranted);
        return permissionGranted;
    }

    public void close(){
        if(probe != null){
            Loger.i("AntiPeep", "CameraPermissionCheckView : close");
            // Failures are caught so that close() never throws. If removal fails, the probe is
            // still released.
            try {
                windowManager.removeView(getContentView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                probe.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            probe = null;
        }
    }

}
