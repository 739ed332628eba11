package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.flutter.identity.IdentityVerifyPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Flutter engine's part under Robolectric: starts an Activity, attaches the plugin to the
 * engine and to the activity, and sends method calls through the channel "flutter_face".
 */
public class FlutterHost implements BinaryMessenger {

    public static final String CHANNEL = "flutter_face";

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final IdentityVerifyPlugin plugin = new IdentityVerifyPlugin();
    public final ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();

    public FlutterHost attach(boolean withActivity) {
        Activity activity = activityController.get();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), this));
        if (withActivity) {
            plugin.onAttachedToActivity(() -> activity);
        }
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /**
     * Sends one call and waits, running the main looper, until its reply comes back.
     */
    public Reply call(String method, Map<String, Object> arguments, long timeoutMillis) throws InterruptedException {
        Reply reply = new Reply();
        handlers.get(CHANNEL).onMethodCall(new MethodCall(method, arguments), reply);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.done) Thread.sleep(10);
        }
        return reply;
    }

    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public int count;
        public String kind;
        public Object value;

        @Override
        public void success(Object result) {
            set("success", result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            set("error", errorCode + ": " + errorMessage);
        }

        @Override
        public void notImplemented() {
            set("notImplemented", null);
        }

        private void set(String kind, Object value) {
            this.kind = kind;
            this.value = value;
            count++;
            done = true;
        }

        @Override
        public String toString() {
            return "success".equals(kind) ? String.valueOf(value) : kind + (value == null ? "" : " " + value);
        }
    }
}
