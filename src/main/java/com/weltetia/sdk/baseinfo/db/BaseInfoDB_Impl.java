/*
 * Builds the SQLite helper for the privacy database at schema version 1, creating the privacy_info
 * table on first open, and hands out one lazily created PrivacyInfoDaoImpl bound to this database.
 */
package com.weltetia.sdk.baseinfo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database's implementation as Room creates it by name: the privacy_info table and its DAO.
 */
public final class BaseInfoDB_Impl extends BaseInfoDB {

    private volatile PrivacyInfoDao privacyInfoDao;

    @Override
    protected SQLiteOpenHelper createOpenHelper(Context context, String name) {
        return new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // SQLite assigns pid; timestamp is the only NOT NULL data column, so the text
                // columns may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `privacy_info` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`key` TEXT, `name` TEXT, `value` TEXT, `pin` TEXT, `timestamp` INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public PrivacyInfoDao getPrivacyInfoDao() {
        // Double-checked locking on the volatile field builds the DAO only once, even when several
        // threads make the first call together.
        if (privacyInfoDao == null) {
            synchronized (this) {
                if (privacyInfoDao == null) {
                    privacyInfoDao = new PrivacyInfoDaoImpl(this);
                }
            }
        }
        return privacyInfoDao;
    }
}
