/*
 * Room DAO that writes PrivacyInfo rows into the privacy_info table inside one transaction per
 * call. The constructor prepares an insertion adapter whose bind order follows the column list,
 * and a deletion adapter keyed on pid.
 */
package com.weltetia.sdk.baseinfo.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PrivacyInfoDaoImpl implements PrivacyInfoDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<PrivacyInfo> __insertionAdapterOfPrivacyInfo;

    private final EntityDeletionOrUpdateAdapter<PrivacyInfo> __deletionAdapterOfPrivacyInfo;

    public PrivacyInfoDaoImpl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfPrivacyInfo = new EntityInsertionAdapter<PrivacyInfo>(db) {
            @Override
            public String createQuery() {
                // nullif turns a pid of 0 into NULL, so an unset id is not stored as 0; any other
                // pid, such as 7, is written as given, and OR ABORT fails the statement if that
                // row breaks a constraint.
                return "INSERT OR ABORT INTO `privacy_info` (`pid`,`key`,`name`,`value`,`pin`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivacyInfo value) {
                // Parameter indexes 1 to 6 match the column order in the query; each null string
                // is bound as SQL NULL instead of being passed to bindString.
                stmt.bindLong(1, value.pid);
                if (value.key == null) stmt.bindNull(2);
                else stmt.bindString(2, value.key);
                if (value.name == null) stmt.bindNull(3);
                else stmt.bindString(3, value.name);
                if (value.value == null) stmt.bindNull(4);
                else stmt.bindString(4, value.value);
                if (value.pin == null) stmt.bindNull(5);
                else stmt.bindString(5, value.pin);
                stmt.bindLong(6, value.timestamp);
            }
        };
        this.__deletionAdapterOfPrivacyInfo = new EntityDeletionOrUpdateAdapter<PrivacyInfo>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `privacy_info` WHERE `pid` = ?";
            }
        };
    }

    @Override
    public long[] insert(PrivacyInfo... privacyInfo) {
        // Room rejects this blocking call when it comes from inside one of its suspending
        // transactions.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        // endTransaction() sits in finally so it runs even if the insert throws;
        // setTransactionSuccessful() is then skipped.
        try {
            // All entities go in under one transaction, so if any insert fails none of them is
            // kept; on success the ids come back in argument order.
            long[] result = this.__insertionAdapterOfPrivacyInfo.insertAndReturnIdsArray(privacyInfo);
            this.db.setTransactionSuccessful();
            return result;
        } finally {
            this.db.endTransaction();
        }
    }
}
