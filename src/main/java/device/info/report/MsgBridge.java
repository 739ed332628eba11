/*
 * init caches the application context that BaseInfo supplies; send packs an event into an intent
 * for ACTION_PRIVACY_EVENT, so receivers for that action get name, content, value, sessionId and
 * time as extras.
 */
package device.info.report;

import android.content.Context;
import android.content.Intent;

import device.info.BaseInfo;

/**
 * Hands privacy events on to the host app as a broadcast limited to its own package.
 */
public class MsgBridge {

    public static final String ACTION_PRIVACY_EVENT = "device.info.action.PRIVACY_EVENT";

    private static Context appContext;

    public static void init() {
        Context context = BaseInfo.getContext();
        // A null context leaves appContext null, and every later send then does nothing.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void send(String name, String content, String value, String sessionId, long time) {
        if (appContext == null) return;
        // time is sent as a long extra and the other four fields as strings.
        Intent intent = new Intent(ACTION_PRIVACY_EVENT)
                .setPackage(appContext.getPackageName())
                .putExtra("name", name)
                .putExtra("content", content)
                .putExtra("value", value)
                .putExtra("sessionId", sessionId)
                .putExtra("time", time);
        appContext.sendBroadcast(intent);
    }
}
