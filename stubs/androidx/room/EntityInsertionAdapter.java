// Stand-in for AndroidX Room's runtime (not served here as a jar); see RoomDatabase.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> {

    private final RoomDatabase database;

    public EntityInsertionAdapter(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final long[] insertAndReturnIdsArray(T[] entities) {
        // Compiles a fresh statement on every call, without Room's main-thread check or its reuse
        // of one shared statement.
        SupportSQLiteStatement stmt = database.compileStatement(createQuery());
        long[] ids = new long[entities.length];
        for (int i = 0; i < entities.length; i++) {
            stmt.clearBindings();
            bind(stmt, entities[i]);
            ids[i] = stmt.executeInsert();
        }
        return ids;
    }
}
