/*
 * Opens the pixoplayads.db database at version 1. On first creation, SaveConfigId, AdsTable and
 * DownloadAds each create their table on the same handle, in that order. An exception is logged
 * and swallowed, so any table after the failing one is not created.
 */
package com.valdelin.sixpackabs.Ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	static String DATABASENAME = "pixoplayads.db"; // DataBase Name;
	static int VERSION =  1;							 // DataBase Version
	static String TNAME;
	Context context;
	static String sql;
	SQLiteDatabase db;
	SaveConfigId saveconfig;
	AdsTable AdTable;
	DownloadAds saveAdTable;

	public DatabaseHelper(Context context) {
		super(context, DATABASENAME, null, VERSION);
	}

	

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			
			
		//stuff for saving Config Id
			saveconfig = new SaveConfigId();
			saveconfig.onCreate(db);
		
		//stuff for saving ads details
			AdTable=new AdsTable();
			AdTable.onCreate(db);
			
		//stuff for saving Downloaded Ads
			saveAdTable=new DownloadAds();
			saveAdTable.onCreate(db);
			
		} catch (Exception e) {
			Log.e("test", "the table is not created"+e);
			e.printStackTrace();
		}

	}
	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			
			// Drops the table named by TNAME, then reruns onCreate, whose CREATE IF NOT EXISTS
			// statements skip any table that still exists.
			db.execSQL("DROP TABLE IF EXISTS " + TNAME);
			onCreate(db);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("the table is not upgraded", e + "");

		}
		
		

	}
	

}
