package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

import java.io.File;

/**
 * Opens the front camera: to probe whether it may be opened, and to take intruder photos. Its
 * content is a tiny preview surface that CameraPermissionCheckView puts in an overlay window and
 * AppLockPanel in the lock screen.
 */
public class AntiPeepController extends ContentHolder implements Camera.PictureCallback {

    private Camera camera;
    private String lockedPackage;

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

    /**
     * Takes one picture through the preview surface; onPictureTaken keeps it as an intruder photo
     * of the locked package.
     */
    public void takePicture(String pkg) {
        if (!checkPermission()) {
            return;
        }
        lockedPackage = pkg;
        try {
            camera.setPreviewDisplay(((SurfaceView) getContentView()).getHolder());
            camera.startPreview();
            camera.takePicture(null, null, this);
        } catch (Exception e) {
            Loger.d("AntiPeep", "picture failed: " + e);
            close();
        }
    }

    /**
     * The JPEG goes to the unread photo folder, where the next right unlock finds it.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        AntiPeepPhotoManager manager = AntiPeepPhotoManager.getInstance(getContentView().getContext());
        File photo = manager.getAntiPeepDir();
        if (FileUtil.saveByteToSDFile(data, photo.getPath())) {
            manager.addPhoto(photo, lockedPackage);
        }
        close();
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
