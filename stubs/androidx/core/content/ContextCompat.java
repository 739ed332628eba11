// Stand-in for AndroidX Core's ContextCompat (not served here), over the framework's Context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        // Calls Context.getColor directly, which exists only from API 23. ContextCompat falls back
        // to Resources.getColor below that.
        return context.getColor(id);
    }
}
