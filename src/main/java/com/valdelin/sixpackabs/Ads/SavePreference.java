package com.valdelin.sixpackabs.Ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SavePreference {
	static String PREFNAME = "SavePreference";
	SharedPreferences preferences;

	public SavePreference(Context context) {
		preferences = context.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE);
	}

	// true until the user has rated the app
	public boolean getRatingRequest() {
		return preferences.getBoolean("RatingRequest", true);
	}

	public void SaveRatingRequest(boolean request) {
		preferences.edit().putBoolean("RatingRequest", request).commit();
	}

	// the id of the saved download, -2 when none is saved
	public long GetSavedId() {
		return preferences.getLong("SavedId", -2);
	}

	// the apk's file name in Downloads
	public String GetReceiverPath() {
		return preferences.getString("ReceiverPath", "");
	}

	public String GetSavedAppName() {
		return preferences.getString("AppName", "");
	}

	public String GetPkgName() {
		return preferences.getString("PkgName", "");
	}
}
