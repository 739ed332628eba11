/*
 * Registers one activity-lifecycle listener with the first non-null Application it is given, and
 * keeps startedActivities as the number of starts minus stops seen since then.
 */
package device.info;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities once attached, so the SDK knows whether a screen is shown.
 */
class AppMonitor {

    private static Application application;

    /**
     * Activities that were already started before attach are never counted, so when they stop the
     * value can drop below zero.
     */
    static int startedActivities;

    static synchronized void attach(Application app) {
        // Null and every call after the first are ignored, so the listener is never registered
        // twice.
        if (application != null || app == null) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // E.g. going from activity A to B: B starts (count 2) before A stops (count 1), so
                // the count does not touch 0 during the switch.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
