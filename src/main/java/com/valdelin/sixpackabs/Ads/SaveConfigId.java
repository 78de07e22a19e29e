/*
 * Creates the ConfigId table, with an integer key and a non-null text config_id column, on the
 * database it is handed.
 */
package com.valdelin.sixpackabs.Ads;

import android.database.sqlite.SQLiteDatabase;

public class SaveConfigId {
	String TNAME = "ConfigId";//Table Name
	String ConfigId = "config_id";

	String sql = "CREATE TABLE IF NOT EXISTS " + TNAME + " (id INTEGER PRIMARY KEY, " +
				ConfigId + " text not null);";

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);//creating TABLE
	}
}
