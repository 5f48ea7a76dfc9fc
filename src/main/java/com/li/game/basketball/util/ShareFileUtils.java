package com.li.game.basketball.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device (the app's SharedPreferences)
 * **/
public class ShareFileUtils {

	//preferences file name
	private static final String FILE_NAME = "basketball";
	//app preferences
	private static SharedPreferences preferences;

	//set once before any get or set
	public static void setContext(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void setInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public static long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public static void setLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
}
