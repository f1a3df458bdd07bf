package com.zendetra.supers.booster.util.device;

import android.hardware.Camera;

/**
 * Camera facts for the intruder photo.
 */
public class CameraUtil {

    @SuppressWarnings("deprecation")
    public static boolean isFrontCameraAvailable() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
