/*
 * Runs the plugin as a Flutter host would, either from main or as a JUnit test. It sends the calls
 * named by the system property "calls" and prints each reply. run parses the words into method
 * names and arguments, and send dispatches one call at a time through FlutterHost.
 */
package example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.VerifyServer;

/**
 * The plugin's start as a Flutter host gives it. The system property "calls" lists the calls: each
 * word a method name, or a key=value argument of the method before it; by default
 * getPlatformVersion, then initIdentityVerity. Each reply is printed as it comes back. The
 * verification server stand-in runs meanwhile and knows the verify token "demo-token".
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    /** The verify token the example's verification server hands a config for. */
    static final String DEMO_TOKEN = "demo-token";

    public static void main(String[] argv) {
        // Going through JUnitCore brings in the Robolectric runner, so the Android classes are
        // available; the exit code is 0 only if the test passed.
        Result result = JUnitCore.runClasses(FlutterHostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        VerifyServer server = FlutterHost.startVerifyServer(DEMO_TOKEN);
        try {
            run(new FlutterHost().attach(true));
        } finally {
            server.stop();
        }
    }

    private static void run(FlutterHost host) throws Exception {
        String method = null;
        Map<String, Object> arguments = new LinkedHashMap<>();
        String calls = System.getProperty("calls", "getPlatformVersion initIdentityVerity");
        for (String arg : calls.trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            // A word with "=" past its first character, after a method, becomes a string argument;
            // any other word starts a new call and sends the previous one. "checkIdentityVerity
            // verifyToken=demo-token getPlatformVersion" gives two calls, the first with one
            // argument.
            if (eq > 0 && method != null) {
                arguments.put(arg.substring(0, eq), arg.substring(eq + 1));
                continue;
            }
            // On the first word method is still null, so this send does nothing.
            send(host, method, arguments);
            method = arg;
            arguments = new LinkedHashMap<>();
        }
        send(host, method, arguments);
    }

    private static void send(FlutterHost host, String method, Map<String, Object> arguments) throws Exception {
        if (method == null) return;
        System.out.println("-> " + method + (arguments.isEmpty() ? "" : " " + arguments));
        // Each call waits up to 60 seconds, and a call still open after that prints "no reply".
        FlutterHost.Reply reply = host.call(method, arguments, 60_000);
        System.out.println("<- " + method + ": " + (reply.done ? reply.toString() : "no reply"));
    }
}
