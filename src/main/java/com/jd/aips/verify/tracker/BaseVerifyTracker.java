/*
 * buildTrackData builds each event as JSON, using the subclass's default pCode, and the event is
 * then wrapped and handed to the callback. Subclasses supply getDefaultPCode and may override
 * buildTrackData to add fields. The public track and trackEnter are the entry points.
 */
package com.jd.aips.verify.tracker;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.verify.SdkVerifySession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking events to the TrackerCallback as a Bundle whose "data" holds the event's JSON.
 * Tracking never throws to its caller.
 */
public abstract class BaseVerifyTracker<S extends SdkVerifySession<?, ?>> {

    public static final String EVENT_ENTER = "launch";
    public static final String KEY_DATA = "data";

    protected final Context context;
    public final String sdkName;
    public final String sdkVersion;
    protected final S session;
    protected final TrackerCallback callback;

    public BaseVerifyTracker(Context context, String sdkName, String sdkVersion, S session, TrackerCallback callback) {
        this.context = context;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.session = session;
        this.callback = callback;
    }

    protected abstract String getDefaultPCode();

    /**
     * businessId and appName are added only when the session and its params exist. Without them,
     * an event carries just pCode, the SDK name and version, and the time in epoch milliseconds.
     */
    protected JSONObject buildTrackData(String pCode) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("pCode", pCode);
        data.put("sdkName", sdkName);
        data.put("sdkVersion", sdkVersion);
        if (session != null && session.verifyParams != null) {
            data.put("businessId", session.verifyParams.businessId);
            data.put("appName", session.verifyParams.appName);
        }
        data.put("time", System.currentTimeMillis());
        return data;
    }

    protected void track(String id, JSONObject data) {
        // A null callback drops the event here, after its JSON has already been built by the
        // caller.
        if (callback == null) return;
        try {
            Bundle args = new Bundle();
            args.putString(KEY_DATA, data.toString());
            callback.onTrack(id, args);
        } catch (Exception ignored) {
        }
    }

    public void track(String id) {
        try {
            // Exceptions from getDefaultPCode or from building the data are swallowed here;
            // exceptions from the callback are swallowed in the overload above.
            track(id, buildTrackData(getDefaultPCode()));
        } catch (Exception ignored) {
        }
    }

    public void trackEnter() {
        track(EVENT_ENTER);
    }
}
