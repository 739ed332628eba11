// Stand-in for Flutter's Android embedding (a host, not served by any registry here).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Only getActivity is here; Flutter's ActivityPluginBinding also gives the Lifecycle and takes
 * listeners for activity results, permission results and new intents.
 */
public interface ActivityPluginBinding {

    Activity getActivity();
}
