/*
 * Checks how IdCardVerifyParams reads an ID-card verification request and how IdCardVerifyEngine
 * reports back, with Robolectric supplying Bundle and org.json off-device. Every case starts from
 * the example config resource and a Bundle that carries that config as a string plus a fixed name
 * and ID number. The first test builds the params directly, and the other two launch the engine
 * and record what its result callback receives.
 */
package com.jd.aips.verify.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.jd.aips.verify.SdkVerifyParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdCardVerifyParamsTest {

    /**
     * Parses the resource again on every call, so a test can change the returned object without
     * affecting later reads. If the resource is missing, getResourceAsStream returns null and the
     * read fails with a NullPointerException.
     */
    private static JSONObject config() throws Exception {
        try (InputStream in = IdCardVerifyParamsTest.class.getResourceAsStream("/example/verify-config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Bundle bundle(JSONObject config) {
        Bundle bundle = new Bundle();
        bundle.putString(SdkVerifyParams.KEY_VERIFY_CONFIG, config.toString());
        bundle.putString(IdCardVerifyParams.ID_NAME, "张三");
        bundle.putString(IdCardVerifyParams.ID_NUMBER, "110105199001011234");
        return bundle;
    }

    @Test
    public void secondsBecomeMillisecondsAndDefaultsHold() throws Exception {
        // The test name holds that these values are milliseconds, so each is a thousand times its
        // configured number. The assertions that follow check the defaults that apply when a
        // setting is absent.
        IdCardVerifyParams params = new IdCardVerifyParams(bundle(config()));
        assertEquals(20000, params.detectTime);
        assertEquals(10000, params.getDowngradeTime());
        assertEquals(2000, params.getThumbnailInterval());
        assertEquals("张三", params.getIdName());
        assertEquals("110105199001011234", params.getIdNumber());
        assertEquals(0.6f, params.getOcrHackConfig().thReflection, 0f);
        assertEquals(1, params.getOcrDowngradeConfig().cardType);

        JSONObject zeros = config();
        // Replacing the whole config object with one holding only an empty privacy statement
        // removes every timing key. That leaves 30000, 15000 and 1000 as the defaults, and the
        // empty statement gives way to the default text.
        zeros.getJSONObject("verificationSdk").put("config", new JSONObject().put("idcard_privacy_statement", ""));
        params = new IdCardVerifyParams(bundle(zeros));
        assertEquals(30000, params.detectTime);
        assertEquals(15000, params.getDowngradeTime());
        assertEquals(1000, params.getThumbnailInterval());
        assertEquals("完成身份证识别用于您的身份证信息采集", params.getPrivacyStatement());
        assertFalse(params.isShowGuidePage());

        // Params from JSON take milliseconds, and default to 30 seconds.
        params = new IdCardVerifyParams(new JSONObject());
        assertEquals(30000, params.detectTime);
        assertEquals(30000, params.getDowngradeTime());
    }

    @Test
    public void aConfigWithoutItsOcrPartIsRefused() throws Exception {
        JSONObject config = config();
        config.remove("idcardOcrSdkDowngraded");
        List<String> results = new ArrayList<>();
        // Without the OCR section, the launch must report exactly one callback entry with the
        // asserted code and message. The last argument is left null because this test needs no
        // event listener.
        IdCardVerifyEngine.getInstance().launch(RuntimeEnvironment.getApplication(), bundle(config),
                (code, message, json, extras) -> results.add(code + ":" + message), null);
        assertEquals("[5:参数不合法]", results.toString());
    }

    @Test
    public void aSuccessWithoutCardDataStillCarriesItsTypeAndStatus() throws Exception {
        List<Bundle> extras = new ArrayList<>();
        IdCardVerifyEngine engine = IdCardVerifyEngine.getInstance();
        engine.launch(RuntimeEnvironment.getApplication(), bundle(config()), (code, message, json, bundle) -> extras.add(bundle), null);
        // A finish with a null card payload must still deliver an extras Bundle. The status 2
        // passed here comes back as its status, and type is expected to be 47.
        engine.callbackFinishSDK(0, "", "V1", 2, null);
        assertEquals(47, extras.get(0).getInt("type"));
        assertEquals(2, extras.get(0).getInt("status"));
    }
}
