package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

/**
 * Probes whether the front camera may be opened, which is what intruder photos need. Its content
 * is a tiny preview surface that CameraPermissionCheckView puts in an overlay window.
 */
public class AntiPeepController extends ContentHolder {

    private Camera camera;

    public AntiPeepController(Context context) {
        setContentView(new SurfaceView(context));
    }

    /**
     * Opens the front camera once; a refusal (no permission, camera busy or absent) means false.
     */
    public boolean checkPermission() {
        close();
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                    break;
                }
            }
        } catch (RuntimeException e) {
            Loger.d("AntiPeep", "camera refused: " + e);
            camera = null;
        }
        return camera != null;
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
