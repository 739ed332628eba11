/*
 * Acts as the Flutter engine for IdentityVerifyPlugin under Robolectric. attach registers the
 * plugin, which stores its method handler here through setMethodCallHandler. call then hands a
 * MethodCall to that handler and polls until the Reply is filled, running the main looper and any
 * activities the plugin starts in between. startVerifyServer runs a VerifyServer on the port of
 * the configured API base URL, so the plugin's requests reach it. attach must come before call,
 * because call looks up the handler for CHANNEL and would otherwise get null.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import app.env.UrlProvider;
import standin.VerifyServer;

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

    /**
     * Keyed by channel name; passing a null handler removes the entry.
     */
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final IdentityVerifyPlugin plugin = new IdentityVerifyPlugin();
    /**
     * Set up on construction, so every host has its own resumed activity.
     */
    public final ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
    /** The activities the program started, which the host runs as Android would. */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The verification server stand-in on this machine, at the port the settings give, with a verify config for a token. */
    public static VerifyServer startVerifyServer(String verifyToken) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port is parsed from UrlProvider's base URL so that the server listens where the
        // plugin sends its requests.
        VerifyServer server = new VerifyServer(Uri.parse(UrlProvider.getApiBaseUrl(context)).getPort());
        // The config JSON is read from the classpath and filed under the given token; the caller
        // must stop the returned server.
        try (InputStream in = FlutterHost.class.getResourceAsStream("/example/verify-config.json")) {
            server.putConfig(verifyToken, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        return server;
    }

    public FlutterHost attach(boolean withActivity) {
        Activity activity = activityController.get();
        // The binding carries the application context and this host as the messenger, which is how
        // the plugin's handler ends up in handlers.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), this));
        if (withActivity) {
            // The activity binding returns this host's activity; leaving it out shows how the
            // plugin behaves without one.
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
    public Reply call(String method, Map<String, Object> arguments, long timeoutMillis) throws Exception {
        Reply reply = new Reply();
        // The handler runs on the calling thread, and the reply can arrive at once or later from
        // posted work.
        handlers.get(CHANNEL).onMethodCall(new MethodCall(method, arguments), reply);
        long end = System.currentTimeMillis() + timeoutMillis;
        // Polls every 10 ms, so a 1000 ms timeout gives at most about a hundred rounds. The reply
        // is returned even when time runs out, so callers check done.
        while (!reply.done && System.currentTimeMillis() < end) {
            runActivities();
            if (!reply.done) Thread.sleep(10);
        }
        return reply;
    }

    /** Runs the main looper, starts the activities the program started and ends those that finished. */
    public void runActivities() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) continue; // the system's own screens, such as a permission request
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildActivity(type, intent).setup());
            // Idling after each setup lets the new activity's posted work run, and that work may
            // start further activities, which this loop then picks up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<? extends Activity> controller : started) {
            // The isDestroyed check keeps a finished activity from being torn down twice, because
            // started keeps every controller across calls.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    public static final class Reply implements MethodChannel.Result {
        /**
         * Volatile so that the polling loop sees the write; set writes it last, after kind, value
         * and count.
         */
        public volatile boolean done;
        /**
         * A value above 1 shows the handler replied more than once.
         */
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
            // A success prints its value alone, for example true; other kinds print the kind and
            // then the value, for example "error CODE: message".
            return "success".equals(kind) ? String.valueOf(value) : kind + (value == null ? "" : " " + value);
        }
    }
}
