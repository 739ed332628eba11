/*
 * Hosts the preview surface and forwards its life events to a JDCNSurfaceViewCallback, which may
 * be unset. resizeSurface sets the view's height to match the preview's aspect ratio.
 */
package com.jd.aips.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The camera preview surface; it tells its callback when the surface comes and goes.
 */
public class JDCNCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private JDCNSurfaceViewCallback callback;

    public JDCNCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPreviewSelfCallback(JDCNSurfaceViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Hiding a SurfaceView destroys its surface and showing it creates a new one, so onStop and
     * onStart drive surfaceDestroyed and surfaceCreated.
     */
    public void onStart() {
        setVisibility(VISIBLE);
    }

    public void onStop() {
        setVisibility(INVISIBLE);
    }

    /**
     * Keeps the preview's aspect: the view's width stays, its height follows the preview, whose
     * width and height are swapped on a portrait screen.
     */
    public void resizeSurface(Camera.Size previewSize) {
        // Before layout the width is still 0, so the screen width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The long product avoids int overflow. For example, a width of 1080 with a 1280 by 720
        // preview gives 1080*1280/720 = 1920.
        params.height = (int) ((long) width * previewSize.width / previewSize.height);
        setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) callback.onSurfaceViewCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) callback.onSurfaceViewChanged(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) callback.onSurfaceViewDestoryed();
    }
}
