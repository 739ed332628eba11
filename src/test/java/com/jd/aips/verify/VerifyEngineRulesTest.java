/*
 * Checks the NFC verify engine's launch rules without any UI. launch passes a bundle with the
 * verify config to the singleton engine, with listeners that record each result as "code:message"
 * and each tracked event's args. The tests cover rejected configs, the started LauncherActivity
 * and parsed config fields, the session's retry count and single result, the data a tracked event
 * carries, and a network error from VerifyApi. The config text comes from
 * /example/verify-config.json on the test classpath.
 */
package com.jd.aips.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.api.VerifyApi;
import com.jd.aips.verify.idcardnfc.IdCardNfcVerifyEngine;
import com.jd.aips.verify.idcardnfc.IdCardNfcVerifySession;
import com.jd.aips.verify.idcardnfc.LauncherActivity;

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
public class VerifyEngineRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Argument bundles from the tracking listener; trackedEventsCarryTheNfcData reads the JSON
     * string stored under "data".
     */
    private final List<Bundle> tracked = new ArrayList<>();

    private static String config() throws Exception {
        // Read fresh as UTF-8 on each call so a test can edit its own copy; getResourceAsStream
        // returns null if the resource is absent, so readAllBytes would then throw.
        try (InputStream in = VerifyEngineRulesTest.class.getResourceAsStream("/example/verify-config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void launch(String config) {
        Bundle bundle = new Bundle();
        // A null config leaves the key out entirely, one of the three launches expected to give
        // result 5.
        if (config != null) bundle.putString(SdkVerifyParams.KEY_VERIFY_CONFIG, config);
        IdCardNfcVerifyEngine.getInstance().launch(app, bundle, (code, message, json, extras) -> results.add(code + ":" + message),
                (id, args) -> tracked.add(args));
    }

    @Test
    public void launchParamsMustCarryTheNfcConfig() throws Exception {
        launch(null);
        launch("{not json");
        JSONObject withoutNfc = new JSONObject(config());
        withoutNfc.remove("idcardNfcSdk");
        launch(withoutNfc.toString());
        // Missing config, text that is not JSON, and JSON without idcardNfcSdk each add one result
        // 5 with the same message.
        assertEquals("[5:参数不合法, 5:参数不合法, 5:参数不合法]", results.toString());

        launch(config());
        // A valid config starts LauncherActivity on the application and fills the session's parsed
        // config, checked here through the button colour and port read from the JSON file.
        assertEquals(LauncherActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        IdCardNfcVerifySession session = IdCardNfcVerifyEngine.getInstance().getSession();
        assertEquals("#1E88E5", session.verifyParams.verifyConfig.idcardNfcSdk.config.idcard_nfc_button_colour);
        assertEquals(8443, session.verifyParams.verifyConfig.idcardNfcSdk.config.idcard_nfc_port);
    }

    @Test
    public void aLaunchHasOneResultAndItsSessionCountsRetries() throws Exception {
        launch(config());
        IdCardNfcVerifySession session = IdCardNfcVerifyEngine.getInstance().getSession();
        // validateRetry returns true three times and false on the fourth call, after which
        // canRetry is false too; the && chain stops at the first false, so all three must pass,
        // and the result code is 1 before any finish call.
        assertTrue(session.validateRetry() && session.validateRetry() && session.validateRetry());
        assertFalse(session.validateRetry());
        assertFalse(session.canRetry());
        assertEquals(1, session.getResultCode());

        // Only the first callbackFinishSDK reaches the listener; the second, with code 1, is not
        // recorded, and the session is null after the first.
        IdCardNfcVerifyEngine.getInstance().callbackFinishSDK(0, "ok", "V1", null);
        IdCardNfcVerifyEngine.getInstance().callbackFinishSDK(1, "again");
        assertEquals("[0:ok]", results.toString());
        assertEquals(null, IdCardNfcVerifyEngine.getInstance().getSession());
    }

    @Test
    public void trackedEventsCarryTheNfcData() throws Exception {
        launch(config());
        IdCardNfcVerifySession session = IdCardNfcVerifyEngine.getInstance().getSession();
        // Cleared so that index 0 is this event and not one tracked during launch.
        tracked.clear();
        // The code lands under "Code" and the verify id under "serverVerifyid", next to pCode
        // "nfc" and the engine's SDK_NAME as sdkName.
        session.verifyTracker.track("fail_reqid", 5, "V9");
        JSONObject data = new JSONObject(tracked.get(0).getString("data"));
        assertEquals("nfc", data.getString("pCode"));
        assertEquals(5, data.getInt("Code"));
        assertEquals("V9", data.getString("serverVerifyid"));
        assertEquals(IdCardNfcVerifyEngine.SDK_NAME, data.getString("sdkName"));
    }

    @Test
    public void aServerThatCantBeReachedIsAnApiException() {
        try {
            // No server is started in this test, so the post fails; the catch checks the
            // network-error code and returns, and the final throw is reached only if post did not
            // throw.
            VerifyApi.post(app, "/f/securityQueryAllAuthInfo", new JSONObject(), JSONObject.class);
        } catch (ApiException e) {
            assertEquals(VerifyApi.CODE_NETWORK_ERROR, e.code);
            return;
        }
        throw new AssertionError("no ApiException");
    }
}
