/*
 * In onCreate, reads the engine's current session and the OCRResult extra, then renders both
 * sides' fields into one formatted string. The handedOn flag links confirm to onDestroy. Confirm
 * sets the flag before finishing, so onDestroy reports a cancel only when the page closes any
 * other way. A missing session, params or result ends the flow at once with code 5.
 */
package com.jd.aips.verify.idcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.R;
import com.jd.aips.verify.idcard.entity.OCRResult;

import org.json.JSONObject;

/**
 * Shows what was read from both sides. Confirming reports it as the result, or opens the result
 * page when the params ask for one; leaving otherwise reports a cancel (code 3).
 */
public class IdConfirmPageActivity extends AppCompatActivity {

    public static final String EXTRA_OCR_RESULT = "ocrResult";

    IdCardVerifyEngine engine;
    IdCardVerifySession session;
    private OCRResult ocrResult;
    private boolean handedOn;

    public static void intentTo(Context context, OCRResult ocrResult) {
        Intent intent = new Intent(context, IdConfirmPageActivity.class);
        intent.putExtra(EXTRA_OCR_RESULT, ocrResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = IdCardVerifyEngine.getInstance();
        session = engine.getSession();
        ocrResult = (OCRResult) getIntent().getSerializableExtra(EXTRA_OCR_RESULT);
        if (session == null || session.verifyParams == null || ocrResult == null) {
            engine.callbackFinishSDK(5, "参数不合法：参数为空！");
            // Cleared so that onDestroy, which runs after finish, skips the cancel report; code 5
            // has already been reported.
            session = null;
            finish();
            return;
        }
        setContentView(R.layout.activity_idcard_confirm);
        // parse never throws and returns an empty object for null or bad JSON, so missing fields
        // come out as empty strings and the text still formats.
        JSONObject front = parse(ocrResult.frontOcrJson);
        JSONObject back = parse(ocrResult.backOcrJson);
        ((TextView) findViewById(R.id.tv_confirm_info)).setText(getString(R.string.idcard_confirm_info,
                front.optString("idCard_Name"), front.optString("idCard_Sex"), front.optString("idCard_Nation"),
                front.optString("idCard_No"), front.optString("idCard_Addr"),
                back.optString("issuingAuthority"), back.optString("validDate")));
        // Back only finishes the page; the cancel is reported from onDestroy, because handedOn is
        // still false.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> confirm());
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void confirm() {
        // The OCR JSON is handed on as text, the form the scanner hands it on in.
        JSONObject content = new JSONObject();
        try {
            content.put("idcardFront", ocrResult.frontOcrJson);
            content.put("idcardback", ocrResult.backOcrJson);
        } catch (Exception ignored) {
        }
        // Set before finish so that onDestroy does not add a cancel report after the result has
        // been handed on.
        handedOn = true;
        // The session records code 0 and the token before either branch runs.
        session.setResult(0, "", ocrResult.token);
        if (session.verifyParams.isShowResultPage()) {
            IDResultPageActivity.intentTo(this, content.toString());
        } else {
            // Passes on the scan status from OCRResult together with the content object itself,
            // not its string form.
            engine.callbackFinishSDK(0, "", ocrResult.token, ocrResult.getStatus(), content);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also true when the system destroys the activity without any click, which is reported as
        // a cancel too.
        if (session != null && session.verifyParams != null && !handedOn) {
            engine.callbackFinishSDK(3, "用户取消", 0);
        }
        super.onDestroy();
    }
}
