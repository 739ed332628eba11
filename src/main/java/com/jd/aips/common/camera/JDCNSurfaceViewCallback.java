/*
 * Callbacks for a camera preview surface being created, changed and destroyed.
 */
package com.jd.aips.common.camera;

import android.view.SurfaceHolder;

public interface JDCNSurfaceViewCallback {
    void onSurfaceViewCreated(SurfaceHolder holder);

    void onSurfaceViewChanged(SurfaceHolder holder);

    void onSurfaceViewDestoryed();
}
