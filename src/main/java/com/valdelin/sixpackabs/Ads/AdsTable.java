/*
 * Stores ad records in the AdsTable SQLite table of the DatabaseHelper database. DatabaseHelper
 * calls onCreate to create the table. Insert, Count, GetAllAds and deleteAllRecords each open a
 * new helper, do one operation and close the database. GetAllAds reads by column position, so its
 * indexes must follow any change to the CREATE statement.
 */
package com.valdelin.sixpackabs.Ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AdsTable {
	SQLiteDatabase db;
	DatabaseHelper dbhelper;
	String  TNAME = "AdsTable";//Table Name
	String AppName="appname";
	String GoogleAppUrl="appurl";
	String slno="slno";
	String AppPackage="app_package";
	String AppIcon="appicon";
	String AdType="ad_type";
	String ImageUrl="image_url";
	String DownloadType="downloadType";
	
	
	
	/**
	 * id is the auto-assigned rowid at position 0, so the seven data columns sit at positions 1 to
	 * 7 in this order; all of them are not null.
	 */
	String sql="CREATE TABLE IF NOT EXISTS " +TNAME+" (id INTEGER PRIMARY KEY, "+
				AppName+" text not null, "+
				GoogleAppUrl+" text not null, "+
				slno+" text not null, "+
				AppPackage+" text not null, "+
				AdType+" text not null, "+
				ImageUrl+" text not null, "+
				DownloadType+" text not null);";
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);//creating TABLE
	}
	public double Insert(Context context,AdBean adbean) {
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(AppName,adbean.getAppname());
		cv.put(GoogleAppUrl,adbean.getGurl());
		cv.put(slno,adbean.getSlno());
		cv.put(AppPackage,adbean.getPackagename());
		cv.put(AdType,adbean.getAdtype());
		cv.put(ImageUrl,adbean.getImageUrl());
		cv.put(DownloadType,adbean.getDownloadType());
		// insertOrThrow throws on a constraint failure, such as a null field, instead of returning
		// -1; the new row id is widened to double.
		long returnvalur = db.insertOrThrow(TNAME, null, cv);
		db.close();
		return returnvalur;
	}
	
	public int Count(Context context){
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getReadableDatabase();
		String Query="SELECT * FROM "+TNAME;
		Cursor lCursor=db.rawQuery(Query, null);
		// Every row is selected only to be counted; an empty table gives 0.
		int count=lCursor.getCount();
		lCursor.close();
		db.close();
		return count;
	}
	public ArrayList<AdBean> GetAllAds(Context context) {
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getReadableDatabase();
		
		
		ArrayList<AdBean> adlist=new ArrayList<AdBean>();
		String sql = "SELECT * FROM "+TNAME;
		Cursor TCursor1 =  db.rawQuery(sql, null);
	
  		if (TCursor1 != null ) {
           // On an empty table moveToFirst is false and the empty list is returned.
           if  (TCursor1.moveToFirst()) {
                  do {
                	  AdBean bean=new AdBean();
                	  // Indexes follow the CREATE order: 1 appname, 2 appurl, 3 slno, 4
                	  // app_package, 5 ad_type, 6 image_url, 7 downloadType.
                	  bean.setAppname(TCursor1.getString(1));
                	  bean.setGurl(TCursor1.getString(2));
                	  bean.setSlno(TCursor1.getString(3));
                	  bean.setPackagename(TCursor1.getString(4));
                	  bean.setAdtype(TCursor1.getString(5));
                	  bean.setImageUrl(TCursor1.getString(6));
                	  bean.setDownloadType(TCursor1.getString(7));
                	  adlist.add(bean);
                 }while (TCursor1.moveToNext());
                 }
          
		}
		TCursor1.close();
		db.close();
		return adlist;
		
	}
	public void deleteAllRecords(Context context) {
		dbhelper=new DatabaseHelper(context);
		db=dbhelper.getWritableDatabase();
		
		db.delete(TNAME, null, null);
		db.close();
	}
	
	

}
