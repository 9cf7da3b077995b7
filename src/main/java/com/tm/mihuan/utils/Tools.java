/*
 * Reads and writes int and String values in one private file named "mihuan", reopened by name on
 * each call.
 */
package com.tm.mihuan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class Tools {

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("mihuan", Context.MODE_PRIVATE);
	}

	public static int getSharedPreferencesValues(Context context, String key, int defValue) {
		return getSharedPreferences(context).getInt(key, defValue);
	}

	public static void setSharedPreferencesValues(Context context, String key, int value) {
		// apply() updates memory at once and writes to disk later, so a following get already sees
		// the value.
		getSharedPreferences(context).edit().putInt(key, value).apply();
	}

	public static String getSharedPreferencesValues(Context context, String key) {
		// Absent and empty keys both give "".
		return getSharedPreferences(context).getString(key, "");
	}

	public static void setSharedPreferencesValues(Context context, String key, String value) {
		getSharedPreferences(context).edit().putString(key, value).apply();
	}
}
