// Stand-in for AndroidX Room's runtime (not served here as a jar); see RoomDatabase.
package androidx.room;

import android.content.Context;

public class Room {

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // There is no check for a null or blank name, which Room rejects.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
