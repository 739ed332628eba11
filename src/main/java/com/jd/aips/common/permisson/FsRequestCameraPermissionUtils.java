/*
 * Only one request can be pending at a time, because its callback sits in one static field. A
 * later request replaces an earlier callback. The hosting Activity must forward its
 * onRequestPermissionsResult here, or the callback is never answered.
 */
package com.jd.aips.common.permisson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for a permission: a rationale first when the system says one is due, then the system's
 * request, whose answer reaches the callback.
 */
public class FsRequestCameraPermissionUtils {

    public static final int REQUEST_CODE = 0x1fc;

    private static PermissionResultCallBack callback;

    public static void requestPermission(final Activity activity, Bundle info, final String permission,
                                         PermissionResultCallBack resultCallBack, String permissionName, String rationale) {
        // When the permission is already granted, onGranted runs at once and nothing is stored or
        // asked.
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            resultCallBack.onGranted();
            return;
        }
        // Stored before either path, so both the dialog's cancel button and the later system
        // result can find it.
        callback = resultCallBack;
        if (activity.shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(activity)
                    .setTitle(permissionName)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.requestPermissions(new String[]{permission}, REQUEST_CODE))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // The field is taken and cleared before the call, so the callback fires at
                        // most once.
                        PermissionResultCallBack cb = callback;
                        callback = null;
                        if (cb != null) cb.onCanceled();
                    })
                    .show();
        } else {
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    public static void releasePermissionCallback() {
        callback = null;
    }

    /**
     * Granted, denied, or denied for good (the system won't ask again: ignored).
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallBack cb = callback;
        // Results with another request code, or arriving with no request pending, are ignored and
        // leave the field as it is.
        if (requestCode != REQUEST_CODE || cb == null) return;
        callback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cb.onGranted();
        } else if (permissions.length > 0 && !activity.shouldShowRequestPermissionRationale(permissions[0])) {
            cb.onIgnored();
        } else {
            cb.onDenied();
        }
    }

    /**
     * Every method is empty, so callers override only the outcomes they care about.
     */
    public static class PermissionResultCallBack {
        public void onCanceled() {
        }

        public void onDenied() {
        }

        public void onGranted() {
        }

        public void onIgnored() {
        }

        public void onOpenSetting() {
        }
    }
}
