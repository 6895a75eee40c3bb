package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Shows a Camera's preview; the camera (opened and released by the screen) may be given later. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    /** Moves the preview to this camera. */
    public void refreshCamera(Camera camera) {
        if (this.camera != null && this.camera != camera) {
            try {
                this.camera.stopPreview();
            } catch (RuntimeException ignored) {
                // the old camera was already released
            }
        }
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        SurfaceHolder holder = getHolder();
        if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignored) {
            // camera released or busy: the screen reopens it and calls refreshCamera again
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
