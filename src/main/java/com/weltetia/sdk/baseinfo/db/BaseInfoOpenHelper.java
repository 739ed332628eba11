/*
 * SQLite helper for the file baseinfo_db2.db at schema version 1, which creates one table of two
 * text columns for keys and values. onUpgrade is empty, so a version change runs no schema change.
 */
package com.weltetia.sdk.baseinfo.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BaseInfoOpenHelper extends SQLiteOpenHelper {

	public BaseInfoOpenHelper(Context context) {
		this(context, "baseinfo_db2.db");
	}

	private BaseInfoOpenHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// SQL errors are printed and swallowed, so a failed create does not stop the database from
		// opening.
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS baseinfo_db2 (_key_ VARCHAR, _value_ VARCHAR)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
