/*
 * Checks what IdentityVerityEngine reports to its callback in three ways. The first goes through
 * the Flutter plugin against a local VerifyServer. The second makes direct calls with bad input,
 * which are answered before the call returns. The third reflectively launches an engine class that
 * cannot be found. The engine is a singleton, so its state carries from test to test, but JUnit
 * gives each test a new instance and so a fresh answers list.
 */
package com.selroza.risk.identity.verify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import example.FlutterHost;
import standin.VerifyServer;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerityEngineTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * Flattens each answer to type:statusCode:ext, so a whole run can be compared as one list
     * string; the message and bundle are left out.
     */
    private final IdentityVerityCallback callback = (type, statusCode, msg, bundle, ext) -> answers.add(type + ":" + statusCode + ":" + ext);

    @Test
    public void checkIdentityVerityFromThePluginEndsAtTheLicenceCheck() throws Exception {
        // The server is stopped in finally so that its port is free for the next test that starts
        // one.
        VerifyServer server = FlutterHost.startVerifyServer("demo-token");
        try {
            FlutterHost host = new FlutterHost().attach(true);
            FlutterHost.Reply reply = host.call("checkIdentityVerity", Map.of("businessId", "b", "appName", "a",
                    "appAuthorityKey", "k", "verifyToken", "demo-token"), 20000);
            // A count of 1 shows the plugin replied exactly once to the call.
            assertEquals(1, reply.count);
            assertEquals("{\"code\":1,\"msg\":\"\",\"verifyId\":\"\"}", reply.value);
            // Only the token is passed here; the server has no config for "unknown", so the reply
            // carries CODE_UNKNOWN_TOKEN.
            reply = host.call("checkIdentityVerity", Map.of("verifyToken", "unknown"), 20000);
            assertEquals("{\"code\":" + VerifyServer.CODE_UNKNOWN_TOKEN + ",\"msg\":\"verifyToken无效\",\"verifyId\":\"\"}", reply.value);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBadTypeOrBadJsonIsAnsweredAtOnce() {
        IdentityVerityEngine engine = IdentityVerityEngine.getInstance();
        engine.checkIdentityVerity(RuntimeEnvironment.getApplication(), null, "{\"type\":\"99\",\"IdentityParams\":{}}", callback);
        engine.checkIdentityVerity(RuntimeEnvironment.getApplication(), null, "not json", callback);
        // Both answers arrive without running the looper. Type 99 gets code 5 with a message
        // naming the type, and the unparsable string also gets code 5.
        assertEquals("[0:5:{\"code\":5,\"msg\":\"不支持的认证类型：99\",\"verifyId\":\"\"}, 0:5:{\"code\":5,\"msg\":\"参数不合法\",\"verifyId\":\"\"}]",
                answers.toString());
    }

    @Test
    public void aLaunchThatFailsReportsCodeOneOnce() throws Exception {
        IdentityVerityEngine engine = IdentityVerityEngine.getInstance();
        // One bad call comes first and its answer is then cleared, so the only entry left
        // afterwards comes from the launch.
        engine.checkIdentityVerity(RuntimeEnvironment.getApplication(), null, "not json", callback);
        answers.clear();
        // Replaces the engine's private callback so that the launch failure is written into
        // answers.
        java.lang.reflect.Field field = IdentityVerityEngine.class.getDeclaredField("callback");
        field.setAccessible(true);
        field.set(engine, callback);
        SdkEngineLauncher launcher = new SdkEngineLauncher(null);
        launcher.startIdCardNfcVerify(null, new Bundle(), (code, message, returnJson, extras) -> answers.add("engine:" + code), null);
        Method launchEngine = SdkEngineLauncher.class.getDeclaredMethod("launchEngine", android.content.Context.class, String.class,
                Bundle.class, com.jd.aips.verify.VerifyCallback.class, com.jd.aips.verify.tracker.TrackerCallback.class);
        launchEngine.setAccessible(true);
        // A class name that does not exist makes the launch fail; the verify and tracker callbacks
        // are passed as null.
        launchEngine.invoke(launcher, RuntimeEnvironment.getApplication(), "com.jd.aips.verify.NoSuchEngine", new Bundle(), null, null);
        // The failure report is posted to the main looper, so it only shows after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // There is exactly one entry and no "engine:" entry, so the failure reaches the engine's
        // callback and not the verify callback given to startIdCardNfcVerify.
        assertEquals("[0:1:{\"code\":1,\"msg\":\"launch sdk failed\",\"verifyId\":\"\"}]", answers.toString());
    }
}
