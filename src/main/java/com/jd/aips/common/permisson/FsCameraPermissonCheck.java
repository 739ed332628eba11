/*
 * Checks whether the camera permission is held and answers through the callback right away: status
 * 0 when granted, 1 when not, with PERMISSION_TYPE_CAMERA as the type.
 */
package com.jd.aips.common.permisson;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class FsCameraPermissonCheck {

    public static final int PERMISSION_TYPE_CAMERA = 1;

    public static void hasCameraPermission(Context context, IFsPermissionTestCallback callback) {
        boolean granted = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        callback.permissionTestCallback(granted ? 0 : 1, PERMISSION_TYPE_CAMERA);
    }
}
