// Stand-in for AndroidX Room's runtime (not served here as a jar); see RoomDatabase.
package androidx.room;

public abstract class EntityDeletionOrUpdateAdapter<T> {

    /**
     * The database is ignored and no handle methods exist, unlike Room's adapter.
     */
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
    }

    protected abstract String createQuery();
}
