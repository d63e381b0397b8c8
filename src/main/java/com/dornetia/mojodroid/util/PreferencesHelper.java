/*
 * Reads and writes single string values in a private SharedPreferences file named by the caller,
 * always through Launcher.instance, which must be set before either call; putString uses a
 * synchronous commit.
 */
package com.dornetia.mojodroid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dornetia.mojodroid.sg.Launcher;

public class PreferencesHelper {
	public static void putString(String prefName, String key, String value){
		SharedPreferences prefs = Launcher.instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		Editor prefEditor = prefs.edit();
		prefEditor.putString(key, value);
		prefEditor.commit();
	}
	
	public static String getString(String prefName, String key, String defValue){
		SharedPreferences prefs = Launcher.instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return prefs.getString(key, defValue);
	}
}
