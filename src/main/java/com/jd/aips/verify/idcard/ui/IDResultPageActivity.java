/*
 * Shows the outcome of a scan and delivers the final result. It reads a JSON result string from
 * the intent extra and shows success or failure art and text depending on whether the session
 * result code is 0. Back, the back arrow and the result button each either return to the guide
 * page or close. mBackFlag marks a return to the guide; unless it is set, onDestroy passes the
 * session's code, message, verify id and the parsed JSON to the engine as the final callback.
 */
package com.jd.aips.verify.idcard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.common.utils.FsBaseInfoUtils;
import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.IdCardVerifyTracker;
import com.jd.aips.verify.idcard.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IDResultPageActivity extends AppCompatActivity {
    public static final String RESULT_DATA = "resultData";
    private static final String TAG = "IDResultPageActivity";

    IdCardVerifyEngine engine;
    IdCardVerifySession session;
    IdCardVerifyTracker verifyTracker;

    /**
     * Unlike the other screens, this uses the given context as is and adds no NEW_TASK flag, so
     * the caller's context must be able to start activities without it, as an activity can.
     */
    public static void intentTo(Context context, String resultData) {
        Intent intent = new Intent(context, IDResultPageActivity.class);
        intent.putExtra(RESULT_DATA, resultData);
        context.startActivity(intent);
    }

    /**
     * True when this screen hands control back to the guide page; it then stops onDestroy from
     * sending the final callback.
     */
    private boolean mBackFlag = false;
    private JSONObject resultData;

    @Override
    public void onBackPressed() {
        // With the guide enabled, back always returns to it, after success or failure, and no
        // result is sent. Without the guide, closing sends the result.
        if (session.verifyParams.isShowGuidePage()) {
            mBackFlag = true;
            Intent intent = new Intent();
            intent.setClass(this, IDGuidePageActivity.class);
            startActivity(intent);
        }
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
        Bundle extras = getIntent().getExtras();
        // A missing extra and text that is not valid JSON both leave resultData null, because the
        // parse error is caught and ignored.
        if (extras != null) {
            try {
                String resultDataS = extras.getString(RESULT_DATA);
                if (resultDataS != null) {
                    resultData = new JSONObject(resultDataS);
                }
            } catch (JSONException e) {
            }

        }

        if (resultData == null) {
            finish();
        }

        setContentView(R.layout.activity_result_page);
        if (FsBaseInfoUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            int systemUiVisibilityFlags = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ImageView ivResult = findViewById(R.id.iv_result);
        TextView tvResult = findViewById(R.id.tv_result);
        mBackFlag = false;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as onBackPressed: with the guide on, the arrow returns
                // there without sending a result.
                if (session.verifyParams.isShowGuidePage()) {
                    mBackFlag = true;
                    IDGuidePageActivity.intentTo(IDResultPageActivity.this);
                }
                finish();
            }
        });
        Button btnResult = findViewById(R.id.bt_result);
        // Computed once at create time, and both the click handler and the art below use this
        // snapshot. For example, a result code of 0 shows the success tip and button, and any
        // other code shows the failure ones.
        final boolean success = session.getResultCode() == 0;
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure with the guide enabled, the user returns to the guide for another
                // scan and no result is sent. Otherwise finish() leads to the final callback in
                // onDestroy.
                if (!success) {
                    if (session.verifyParams.isShowGuidePage()) {
                        mBackFlag = true;
                        IDGuidePageActivity.intentTo(IDResultPageActivity.this);
                    }
                }

                finish();
            }
        });
        if (success) {
            ivResult.setBackgroundResource(R.drawable.idcard_result_suss);
            tvResult.setText(R.string.idresultpage_succ_tip);
            btnResult.setText(R.string.idresultpage_succ_btn);
        } else {
            ivResult.setBackgroundResource(R.drawable.idcard_result_fail);
            tvResult.setText(R.string.idresultpage_fail_tip);
            btnResult.setText(R.string.idresultpage_fail_btn);
        }
    }


    @Override
    protected void onDestroy() {
        if (session != null && session.verifyParams != null && !mBackFlag) {
            // The final callback carries the session's code, message and verify id, the value 1,
            // and the parsed JSON, which is null if the extra was missing or could not be parsed.
            engine.callbackFinishSDK(session.getResultCode(), session.getResultMessage(), session.getVerifyId(), 1, resultData);
        }
        super.onDestroy();
    }

}
