/*
 * Wraps the private "pms" preferences file, which every Prefs object shares, with fixed defaults
 * for missing keys.
 */
package com.drataro.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and state. A missing string reads as "", a missing number as 0.
 */
public class Prefs {
	private final SharedPreferences preferences;

	public Prefs(Context context) {
		preferences = context.getSharedPreferences("pms", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes before returning, so the next Prefs sees the value at once.
		preferences.edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
