/*
 * Writes each message to logcat under the tag "debug", at debug or error level, only in DEBUG
 * builds; a null array is ignored.
 */
package com.dornetia.mojodroid.util;

import android.util.Log;

import com.dornetia.mojodroid.sg.baidu.BuildConfig;

public class DebugLog {
	public static void logDebug(String... msgs) {
		if (!BuildConfig.DEBUG || msgs == null)
			return;

		for (int i = 0; i < msgs.length; i++) {
			Log.d("debug", msgs[i]);
		}
	}
	
	public static void logError(String... msgs) {
		if (!BuildConfig.DEBUG || msgs == null)
			return;

		for (int i = 0; i < msgs.length; i++) {
			Log.e("debug", msgs[i]);
		}
	}
}
