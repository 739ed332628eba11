/*
 * Asks for camera permission as the first screen of the ID-card flow and routes on the answer.
 * onCreate reads the shared session from the IdCardVerifyEngine singleton. If the session or its
 * params are missing, it ends with code 5; otherwise it starts the request. Only a grant moves on,
 * to the guide page or straight to the scanner depending on the session params, while cancel,
 * deny, ignore or opening settings all end the SDK with code 4. The screen finishes itself on
 * every path, and the system result reaches the permission utility through
 * onRequestPermissionsResult.
 */
package com.jd.aips.verify.idcard.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.common.permisson.FsRequestCameraPermissionUtils;
import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.IdCardVerifyTracker;

public class CameraPermissionActivity extends AppCompatActivity {
    private static final String TAG = "CameraPermissionActivity";

    IdCardVerifyEngine engine;
    IdCardVerifySession session;
    IdCardVerifyTracker verifyTracker;

    /**
     * The screen is started from the application context, which is not an activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work.
     */
    public static void intentTo(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, CameraPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * The next screen is started before finish(), so this screen is removed and back does not
     * return to it.
     */
    private void permissionsOK() {
        verifyTracker.trackRequestPermissionSuccess();
        // isShowGuidePage decides whether the guide page comes before the scanner.
        if (session.verifyParams.isShowGuidePage()) {
            IDGuidePageActivity.intentTo(this);
        } else {
            IDCardScannerActivity.intentTo(this);
        }
        finish();
    }

    private void permissionsRefuse() {
        verifyTracker.trackRequestPermissionFailed();
        // Ends the whole flow with code 4 and a no-camera-permission message.
        engine.callbackFinishSDK(4, "没有相机权限", 0);
        finish();
    }

    private void requestCameraPermissions() {
        verifyTracker.trackRequestPermission();
        // Tells the permission utility which module, class and method made the request, with
        // isInitiative set to true.
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", "jdcn_idcard_camera");
        bundle.putString("className", TAG);
        bundle.putString("methodName", "requestCameraPermissions");
        bundle.putBoolean("isInitiative", true);
        FsRequestCameraPermissionUtils.requestPermission(this, bundle, Manifest.permission.CAMERA,
                new FsRequestCameraPermissionUtils.PermissionResultCallBack() {
                    @Override
                    public void onCanceled() {
                        super.onCanceled();
                        permissionsRefuse();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        permissionsRefuse();
                    }

                    @Override
                    public void onGranted() {
                        super.onGranted();
                        permissionsOK();
                    }

                    @Override
                    public void onIgnored() {
                        super.onIgnored();
                        permissionsRefuse();
                    }

                    // Opening settings also counts as refusal: the flow ends at once rather than
                    // waiting for the user to come back.
                    @Override
                    public void onOpenSetting() {
                        super.onOpenSetting();
                        permissionsRefuse();
                    }
                }, "摄像头",
                "示例公司需要申请摄像头拍摄权限，以便您能正常使用身份证识别服务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        engine = IdCardVerifyEngine.getInstance();
        session = (IdCardVerifySession) engine.getSession();

        // If this screen starts without an active session, it reports code 5 and returns before
        // verifyTracker is set, so no tracker call can run.
        if (session == null || session.verifyParams == null) {
            engine.callbackFinishSDK(5, "参数不合法：参数为空！");
            finish();
            return;
        }

        verifyTracker = session.verifyTracker;
        requestCameraPermissions();
    }

    @Override
    protected void onDestroy() {
        // Uses the same test as onCreate, so the callback is released only when a permission
        // request was actually started.
        if (session != null && session.verifyParams != null) {
            FsRequestCameraPermissionUtils.releasePermissionCallback();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the utility receives it for the callback registered in
        // requestCameraPermissions.
        FsRequestCameraPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
