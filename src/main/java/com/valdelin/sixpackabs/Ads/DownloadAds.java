/*
 * Keeps downloaded-ad records in the SavedAds table. DatabaseHelper calls onCreate to create the
 * table. Insert, Count and GetDownloadAds each open a new helper, do one operation and close the
 * database. GetDownloadAds reads by position, so it must change together with the CREATE column
 * order.
 */
package com.valdelin.sixpackabs.Ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DownloadAds {
	
	
	SQLiteDatabase db;
	DatabaseHelper dbhelper;
	String  TNAME = "SavedAds";//Table Name
	
	String AppName="appname";
	String Url="url";
	String DownloaderId="downloadId";
	String AppPackage="app_package";
	String Status="status";
	
	/**
	 * Column order is id, appname, app_package, downloadId, url, status, which differs from the
	 * field declaration order; GetDownloadAds reads positions 1 to 5.
	 */
	String sql="CREATE TABLE IF NOT EXISTS " +TNAME+" (id INTEGER PRIMARY KEY, "+
				AppName+" text not null, "+
				AppPackage+" text not null, "+
				DownloaderId+" text not null, "+
				Url+" text not null, "+
				
				Status+" text not null);";
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);//creating TABLE
	}
	public double Insert(Context context,DownloadAdbean downloadBean) {
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(AppName,downloadBean.getAppname());
		cv.put(AppPackage,downloadBean.getAppPkg());
		cv.put(DownloaderId,downloadBean.getDownloadId());
		cv.put(Url,downloadBean.getUrl());
		
		cv.put(Status,downloadBean.getStatus());
		// Throws instead of returning -1 when a not-null column gets null; the row id is returned
		// as a double.
		long returnvalur = db.insertOrThrow(TNAME, null, cv);
		db.close();
		return returnvalur;
	}
	
	public int Count(Context context){
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getReadableDatabase();
		String Query="SELECT * FROM "+TNAME;
		Cursor lCursor=db.rawQuery(Query, null);
		// Counts by fetching every row; an empty table gives 0.
		int count=lCursor.getCount();
		lCursor.close();
		db.close();
		return count;
	}
	public ArrayList<DownloadAdbean> GetDownloadAds(Context context) {
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getReadableDatabase();
		
		ArrayList<DownloadAdbean> downloadadlist=new ArrayList<DownloadAdbean>();
		String sql = "SELECT * FROM "+TNAME;
		Cursor TCursor1 =  db.rawQuery(sql, null);
	
  		if (TCursor1 != null ) {
           // On an empty table moveToFirst is false and an empty list is returned.
           if  (TCursor1.moveToFirst()) {
                  do {
                	  DownloadAdbean downloadBean=new DownloadAdbean();
                	  downloadBean.setAppname(TCursor1.getString(1));
                	  // Index 2 is app_package and index 4 is url, following the CREATE order, not
                	  // the bean's constructor order.
                	  downloadBean.setAppPkg(TCursor1.getString(2));
                	  downloadBean.setDownloadId(TCursor1.getString(3));
                	  downloadBean.setUrl(TCursor1.getString(4));
                	  
                	  downloadBean.setStatus(TCursor1.getString(5));
                	  
                	  
                	  downloadadlist.add(downloadBean);
                	  
                	  
                 }while (TCursor1.moveToNext());
                 }
  		
	
		}
		TCursor1.close();
		db.close();
		return downloadadlist;
	}
	
	
	

}
