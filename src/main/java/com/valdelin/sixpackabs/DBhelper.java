/*
 * Opens the employee.db SQLite database at version 1 and writes Employee objects into its one
 * table. The bitmap is stored as PNG bytes and the text fields as columns. open must run before
 * insertEmpDetails, because insertEmpDetails uses the db field that open sets.
 */
package com.valdelin.sixpackabs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stores the entries that TimeService fetches, the icon as PNG bytes.
 */
public class DBhelper extends SQLiteOpenHelper {
	static String DATABASENAME = "employee.db";
	static String TNAME = "Employee";
	SQLiteDatabase db;

	public DBhelper(Context context) {
		super(context, DATABASENAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TNAME + " (id INTEGER PRIMARY KEY, image BLOB, "
				+ "name TEXT, description TEXT, link TEXT, install TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public void insertEmpDetails(Employee employee) {
		ContentValues cv = new ContentValues();
		// With no bitmap, the image key is left out of the ContentValues, so the inserted row gets
		// NULL in that column.
		if (employee.getBitmap() != null) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			employee.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
			cv.put("image", png.toByteArray());
		}
		cv.put("name", employee.getName());
		cv.put("description", employee.getDescription());
		cv.put("link", employee.getLINK());
		cv.put("install", employee.getInstall());
		db.insert(TNAME, null, cv);
	}
}
