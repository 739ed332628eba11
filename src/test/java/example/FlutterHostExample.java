package example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin's start as a Flutter host gives it. The system property "calls" lists the calls: each
 * word a method name, or a key=value argument of the method before it; by default
 * getPlatformVersion, then initIdentityVerity. Each reply is printed as it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    public static void main(String[] argv) {
        Result result = JUnitCore.runClasses(FlutterHostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        FlutterHost host = new FlutterHost().attach(true);
        String method = null;
        Map<String, Object> arguments = new LinkedHashMap<>();
        String calls = System.getProperty("calls", "getPlatformVersion initIdentityVerity");
        for (String arg : calls.trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            if (eq > 0 && method != null) {
                arguments.put(arg.substring(0, eq), arg.substring(eq + 1));
                continue;
            }
            send(host, method, arguments);
            method = arg;
            arguments = new LinkedHashMap<>();
        }
        send(host, method, arguments);
    }

    private static void send(FlutterHost host, String method, Map<String, Object> arguments) throws InterruptedException {
        if (method == null) return;
        System.out.println("-> " + method + (arguments.isEmpty() ? "" : " " + arguments));
        FlutterHost.Reply reply = host.call(method, arguments, 60_000);
        System.out.println("<- " + method + ": " + (reply.done ? reply.toString() : "no reply"));
    }
}
