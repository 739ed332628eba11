/*
 * Drives the plugin through the FlutterHost test harness: each test attaches the host, sends one
 * method call with empty arguments and a timeout of 1000, and checks the kind and value of the
 * reply.
 */
package app.flutter.identity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import example.FlutterHost;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyPluginTest {

    @Test
    public void getPlatformVersionAnswersTheRelease() throws Exception {
        FlutterHost.Reply reply = new FlutterHost().attach(true).call("getPlatformVersion", Collections.emptyMap(), 1000);
        assertEquals("success", reply.kind);
        assertEquals("Android 15", reply.value);
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        FlutterHost.Reply reply = new FlutterHost().attach(true).call("noSuchMethod", Collections.emptyMap(), 1000);
        // A method name the plugin does not handle must be answered with notImplemented, and the
        // reply's count must be exactly 1.
        assertEquals("notImplemented", reply.kind);
        assertEquals(1, reply.count);
    }
}
