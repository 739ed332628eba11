/*
 * Runs the back camera's preview for a view that it reports to through ICameraView. openCamera
 * first drops any camera already open. It then picks a preview size, sets NV21 and portrait
 * rotation, tells the view the size, attaches the frame callback and starts the preview. Any
 * failure releases the camera and reaches the view as an exception. The callback in use is fixed
 * when openCamera runs, so a setter called later only takes effect at the next open. release also
 * forgets the view, after which openCamera does nothing.
 */
package com.jd.aips.common.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Opens the back camera on a surface and hands its preview frames on: to the buffered callback,
 * which is fed a buffer per frame, or to the camera's own per-frame callback when one is set.
 */
public class JDCNCameraPresenter {

    public interface ICameraView {
        Context getMVPContext();

        void previewBound(int viewWidth, int viewHeight);

        void cameraException(Exception e);

        void resizeSurface(Camera.Size bestPreviewSize);
    }

    private static final int PREFERRED_PREVIEW_WIDTH = 1280;

    private ICameraView view;
    private Camera camera;
    private byte[] buffer;
    private Camera.PreviewCallback bufferedCallback;
    private Camera.PreviewCallback selfCallback;

    public JDCNCameraPresenter(ICameraView view) {
        this.view = view;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.bufferedCallback = callback;
    }

    public void setPreviewSelfCallback(Camera.PreviewCallback callback) {
        this.selfCallback = callback;
    }

    public void openCamera(SurfaceHolder holder) {
        if (view == null) return;
        try {
            // Opening the camera again would fail while the old camera is still held.
            releaseCamera();
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes(), parameters.getPreviewSize());
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // Rotates the displayed image 90 degrees for a portrait screen; frames handed to
            // callbacks keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            view.resizeSurface(size);
            if (selfCallback != null) {
                camera.setPreviewCallback(selfCallback);
            } else {
                // NV21 uses 12 bits per pixel, so 1280 by 720 needs 1280*720*3/2 = 1382400 bytes.
                buffer = new byte[size.width * size.height * 3 / 2];
                camera.setPreviewCallbackWithBuffer(bufferedCallback);
                // One buffer serves every frame. The callback must hand it back through
                // addCallbackBuffer after each frame, or later frames are dropped.
                addCallbackBuffer();
            }
            camera.startPreview();
            view.previewBound(size.width, size.height);
        } catch (Exception e) {
            releaseCamera();
            view.cameraException(e);
        }
    }

    private static Camera.Size bestPreviewSize(List<Camera.Size> sizes, Camera.Size fallback) {
        Camera.Size best = fallback;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Picks the width nearest 1280, starting from the current preview size. The strict
                // less-than keeps the earlier candidate on a tie, so the current size beats a
                // later size that is just as far away.
                if (Math.abs(size.width - PREFERRED_PREVIEW_WIDTH) < Math.abs(best.width - PREFERRED_PREVIEW_WIDTH)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public void addCallbackBuffer() {
        if (camera != null && buffer != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    public void focus() {
        if (camera == null) return;
        try {
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
            // a camera that can't focus now keeps its focus
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        releaseCamera();
        view = null;
    }
}
