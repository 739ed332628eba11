/*
 * Pairs an event id with its data. A null data object becomes an empty one, so getEventData never
 * returns null; a non-null object is kept by reference, not copied.
 */
package com.drarato.identity.helper.tracker;

import org.json.JSONObject;

/**
 * One tracking event: its id and data.
 */
public class EventInfo {
    private final String eventId;
    private final JSONObject eventData;

    public EventInfo(String eventId, JSONObject eventData) {
        this.eventId = eventId;
        this.eventData = eventData == null ? new JSONObject() : eventData;
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject getEventData() {
        return eventData;
    }
}
