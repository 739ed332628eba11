/*
 * Keeps an in-memory list of events and passes each new one to an optional listener. After every
 * addition it saves the whole list as a signed payload under the "cache_data" key, which
 * ReportUploader later posts.
 */
package report;

import android.content.Context;

import com.drarato.identity.helper.tracker.EventInfo;
import com.drarato.identity.listener.OnEventListener;

import java.util.ArrayList;

import org.json.JSONObject;

import app.util.CacheUtils;

public class EventTracker {
    public OnEventListener listener;
    public ArrayList<EventInfo> events = new ArrayList<>();

    /**
     * INSTANCE is created when Holder is first used, and JVM class initialization makes that
     * creation happen once.
     */
    public static class Holder {
        public static final EventTracker INSTANCE = new EventTracker();
    }

    public void track(EventInfo ei) {
        String eventID = ei.getEventId();
        JSONObject eventData = ei.getEventData();
        OnEventListener onEventListener = this.listener;
        if (onEventListener != null) {
            onEventListener.onEvent(eventID, eventData);
        }
        addEvent(ei);
    }

    public void trackEvent(String eventID) {
        JSONObject eventData = CacheUtils.buildRequestParams();
        EventInfo ei = new EventInfo(eventID, eventData);
        String trackedEventId = ei.getEventId();
        JSONObject trackedEventData = ei.getEventData();
        OnEventListener onEventListener = this.listener;
        if (onEventListener != null) {
            onEventListener.onEvent(trackedEventId, trackedEventData);
        }
        addEvent(ei);
    }

    /**
     * Entries with a matching event ID are removed before appending, so a repeated event replaces
     * its older copy and moves to the end of the list.
     */
    public final void addEvent(EventInfo event) {
        for (int i = 0; i < this.events.size(); i++) {
            if (event.getEventId().equals(this.events.get(i).getEventId())) {
                this.events.remove(i);
            }
        }
        this.events.add(event);
        ArrayList<EventInfo> events = this.events;
        try {
            // The full list is rebuilt each time and overwrites the cached value. If contextRef
            // has no live context nothing is saved, and any failure here is swallowed.
            String data = ReportUploader.buildEventPayload(events);
            Context appContext = ReportUploader.contextRef.get();
            if (appContext != null) {
                CacheUtils.saveEventValue(appContext, "cache_data", data);
            }
        } catch (Exception e) {
        }
    }
}
