/*
 * init opens the Room database once with the application context; report then maps an event's
 * fields onto a PrivacyInfo row and inserts it through the DAO.
 */
package device.info;

import android.content.Context;

import androidx.room.Room;

import com.weltetia.sdk.baseinfo.db.BaseInfoDB;
import com.weltetia.sdk.baseinfo.db.PrivacyInfo;

/**
 * Stores each reported privacy event as a row of the privacy-info database.
 */
class EventReporter {

    static final String DB_NAME = "baseinfo_privacy.db";

    private static BaseInfoDB db;

    static synchronized void init(Context context) {
        if (db == null) {
            db = Room.databaseBuilder(context.getApplicationContext(), BaseInfoDB.class, DB_NAME).build();
        }
    }

    static void report(String name, String content, String value, String sessionId, long time) {
        // Events reported before init are dropped without any error.
        if (db == null) return;
        PrivacyInfo info = new PrivacyInfo();
        // Column mapping: the event name goes to key, content to name and the session id to pin.
        info.key = name;
        info.name = content;
        info.value = value;
        info.pin = sessionId;
        info.timestamp = time;
        db.getPrivacyInfoDao().insert(info);
    }
}
