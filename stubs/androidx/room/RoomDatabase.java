// Stand-in for AndroidX Room's runtime (not served here as a jar): a small working replacement over
// the framework's SQLite, with Room's real names and only the members the project calls.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class RoomDatabase {

    private SQLiteOpenHelper openHelper;

    void init(Context context, String name) {
        openHelper = createOpenHelper(context, name);
    }

    /** The generated database class gives the helper that creates its tables. */
    protected abstract SQLiteOpenHelper createOpenHelper(Context context, String name);

    public SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    private SQLiteDatabase db() {
        return openHelper.getWritableDatabase();
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(db().compileStatement(sql));
    }

    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        // There is no main-thread check here, unlike Room, which throws when queries run on the
        // main thread without allowMainThreadQueries.
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public void close() {
        openHelper.close();
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Creates the generated implementation, named as Room names it: the class name plus "_Impl". */
        public T build() {
            try {
                @SuppressWarnings("unchecked")
                T db = (T) Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance();
                db.init(context, name);
                return db;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + klass.getName(), e);
            }
        }
    }
}
