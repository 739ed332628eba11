/*
 * Implemented by the host; any exception it throws is swallowed by BaseVerifyTracker.track.
 */
package com.jd.aips.verify.tracker;

import android.os.Bundle;

public interface TrackerCallback {

    void onTrack(String eventId, Bundle args);
}
