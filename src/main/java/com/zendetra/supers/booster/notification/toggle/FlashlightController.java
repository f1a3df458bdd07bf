/*
 * Drives the camera torch by hosting a one-pixel overlay SurfaceView in a system alert window,
 * opening the camera only once that surface exists. turnOn adds the overlay, whose surfaceCreated
 * callback stores the holder and runs openCamera; a failure there calls turnOff and collapses the
 * status bar. turnOff switches the flash off, releases the camera and removes the overlay, keeping
 * enabled, camera, holder and preview in step.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class FlashlightController {
    private static FlashlightController instance = null;
    protected Context context = null;
    public boolean enabled = false;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private PreviewSurface preview = null;
    private SurfaceHolder holder = null;
    private Camera camera = null;

    private ToggleRemoteViewsBuilder listener;
    /**
     * Lazily creates one shared instance; the context passed on the first call is kept and later
     * contexts are ignored.
     */
    public static FlashlightController getInstance(Context context) {
        if (instance == null) {
            instance = new FlashlightController(context);
        }
        return instance;
    }

    public FlashlightController(Context context) {
        this.context = context;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // A 1x1 system alert window at the top right, not focusable and not touch modal, so it
        // hosts the surface without taking input from other windows.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public boolean hasFlash() {
        // Devices whose trimmed, lower-cased Build.DEVICE equals "m9" report no flash whatever the
        // package manager says.
        if (Build.DEVICE.trim().toLowerCase().equals("m9")) {
            return false;
        } else {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
    }

    private void addPreview() {
        // Adding the view is what later fires surfaceCreated and opens the camera; if addView
        // throws, preview goes back to null so turnOn sets enabled to false.
        if (preview==null) {
            try {
                preview = new PreviewSurface(context);
                preview.setBackgroundColor(0xFF000000);
                windowManager.addView(preview, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                preview = null;
            }
        }
    }

    private class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
        public PreviewSurface(Context context) {
            super(context);
            setupHolder();
        }

        private void setupHolder() {
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
            // Camera preview needs push buffers on older Android versions; newer versions ignore
            // this setting.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is stored before openCamera because setPreviewDisplay reads it from this
            // field.
            FlashlightController.this.holder = holder;
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            FlashlightController.this.holder = null;
            if (camera!=null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

    }
    

    private void openCamera() {
        // If opening or attaching the display throws, a partly opened camera is released and the
        // null camera skips the torch step.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            if (camera!=null) {
                camera.release();
                camera = null;
            }
        }

        boolean started = false;
        if (camera!=null) {
            try {
                // started becomes true only if starting the preview and switching to torch mode
                // both succeed.
                camera.startPreview();

                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                started = true;
                if (listener!=null) {
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // On failure turnOff resets the overlay and enabled, then the status bar is collapsed;
        // errors from the collapse are only logged.
        if (!started) {
            turnOff();
            try {
                DefaultToggleController.collapseStatusBar(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void releaseCamera() {
        // The finally block stops and releases the camera even when reading or setting the
        // parameters throws.
        if (camera!=null) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    public void turnOn() {
        // enabled only records that the overlay was added; the camera opens later in
        // surfaceCreated, and if that fails turnOff sets enabled back to false.
        addPreview();
        enabled = preview != null;
    }

    public void turnOff() {
        // Releasing before removing the overlay means surfaceDestroyed then finds camera null and
        // has nothing left to free.
        releaseCamera();
        removePreview();
        enabled = false;
        if (listener!=null) {
        }
    }

    private void removePreview() {
        if (preview!=null) {
            windowManager.removeView(preview);
            preview = null;
        }
    }
}
