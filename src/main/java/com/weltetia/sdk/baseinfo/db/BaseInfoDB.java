/*
 * Room database base class whose only declared accessor returns the privacy-info DAO.
 */
package com.weltetia.sdk.baseinfo.db;

import androidx.room.RoomDatabase;

public abstract class BaseInfoDB extends RoomDatabase {
    public abstract PrivacyInfoDao getPrivacyInfoDao();
}
