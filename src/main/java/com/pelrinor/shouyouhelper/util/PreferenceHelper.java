/*
 * Wraps the app's private "preferences" SharedPreferences file in a lazily created singleton built
 * from the application context. Writes use apply(), so they are visible to reads at once and reach
 * disk in the background. String and set getters return null for missing keys.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper {

	private static PreferenceHelper instance;
	private SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * The instance is built on the first call; later calls ignore their context argument.
	 */
	public static PreferenceHelper getInstance(Context context) {
		if(instance == null){
			instance = new PreferenceHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	public String getString(String key) {
		return preferences.getString(key, null);
	}
	
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
	
	public void putStringSet(String key, Set<String> value) {
		preferences.edit().putStringSet(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
	
	public Set<String> getStringSet(String key) {
		return preferences.getStringSet(key, null);
	}
	
	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

}
