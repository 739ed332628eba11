/*
 * Shows the guide screen before scanning. onCreate loads the session from the engine singleton and
 * ends with code 5 if it is missing. It then sets a white status bar and wires two buttons: back
 * just closes, and start opens the scanner. mStart records whether the user went on, and onDestroy
 * reports a user cancel with code 3 whenever the screen closes any other way, including the back
 * key.
 */
package com.jd.aips.verify.idcard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.common.utils.FsBaseInfoUtils;
import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.IdCardVerifyTracker;
import com.jd.aips.verify.idcard.R;

public class IDGuidePageActivity extends AppCompatActivity {
    private static final String TAG = "IDGuidePageActivity";

    IdCardVerifyEngine engine;
    IdCardVerifySession session;
    IdCardVerifyTracker verifyTracker;

    public static void intentTo(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, IDGuidePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Stays false until the start button is tapped; onDestroy reads it to tell moving on from
     * quitting.
     */
    private boolean mStart = false;

    @Override
    public void onBackPressed() {
        // Closing here leads to the code 3 cancel callback in onDestroy, because mStart is still
        // false.
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        engine = IdCardVerifyEngine.getInstance();
        session = (IdCardVerifySession) engine.getSession();

        if (session == null || session.verifyParams == null) {
            engine.callbackFinishSDK(5, "参数不合法：参数为空！");
            finish();
            return;
        }

        verifyTracker = session.verifyTracker;
        setContentView(R.layout.activity_guide_page);
        // The light-status-bar flag, which keeps the icons visible on white, needs API 23. It is
        // ORed in so the flags already set are kept.
        if (FsBaseInfoUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            int systemUiVisibilityFlags = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mStart = false;

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnStart = findViewById(R.id.ib_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish(), so onDestroy sees it and skips the cancel callback.
                mStart = true;
                IDCardScannerActivity.intentTo(IDGuidePageActivity.this);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The session check keeps the early-exit path in onCreate, which already reported code 5,
        // from also reporting a cancel.
        if (session != null && session.verifyParams != null && !mStart) {
            engine.callbackFinishSDK(3, "用户取消", 0);
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
