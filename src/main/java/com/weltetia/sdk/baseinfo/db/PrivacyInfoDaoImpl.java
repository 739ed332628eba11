package com.weltetia.sdk.baseinfo.db;

import androidx.room.RoomDatabase;
import androidx.room.b_2;
import androidx.room.c_2;

import c.o.a.f_2;

public final class PrivacyInfoDaoImpl implements PrivacyInfoDao {
    private final RoomDatabase db;

    private final c_2<PrivacyInfo> __insertionAdapterOfPrivacyInfo;

    private final b_2<PrivacyInfo> __deletionAdapterOfPrivacyInfo;

    public PrivacyInfoDaoImpl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfPrivacyInfo = new c_2<PrivacyInfo>(db) {
            @Override
            public String d() {
                // nullif(?, 0) turns a pid of 0 into NULL so SQLite assigns the key; OR ABORT
                // fails the statement on a constraint conflict.
                return "INSERT OR ABORT INTO `privacy_info` (`pid`,`key`,`name`,`value`,`pin`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, PrivacyInfo value) {
                stmt.M(1, value.pid);
                // Null strings are bound as SQL NULL; indexes are 1-based and follow the column
                // order of the INSERT.
                if (value.key == null) stmt.A0(2);
                else stmt.n(2, value.key);
                if (value.name == null) stmt.A0(3);
                else stmt.n(3, value.name);
                if (value.value == null) stmt.A0(4);
                else stmt.n(4, value.value);
                if (value.pin == null) stmt.A0(5);
                else stmt.n(5, value.pin);
                stmt.M(6, value.timestamp);
            }
        };
        this.__deletionAdapterOfPrivacyInfo = new b_2<PrivacyInfo>(db) {
            @Override
            public String d() {
                return "DELETE FROM `privacy_info` WHERE `pid` = ?";
            }
        };
    }

    @Override
    public long[] insert(PrivacyInfo... privacyInfo) {
        this.db.b();
        this.db.c();
        // g() sits in finally so it runs even if the insert throws; t() is then skipped.
        try {
            long[] result = this.__insertionAdapterOfPrivacyInfo.i(privacyInfo);
            this.db.t();
            return result;
        } finally {
            this.db.g();
        }
    }
}
