// Stand-in for AndroidX AppCompat's AppCompatActivity (not served here): the base class the
// project's activities name, over the framework's Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Empty here, unlike AppCompat's, which adds action bar and compat theme support.
 */
public class AppCompatActivity extends FragmentActivity {
}
