package com.dornetia.mojodroid.util;

import android.util.Log;

import com.dornetia.mojodroid.sg.Consts;

public class DebugLog {
	public static void logDebug(String... msgs) {
		if (!Consts.DEBUG || msgs == null)
			return;

		for (int i = 0; i < msgs.length; i++) {
			Log.d("debug", msgs[i]);
		}
	}
	
	public static void logError(String... msgs) {
		if (!Consts.DEBUG || msgs == null)
			return;

		for (int i = 0; i < msgs.length; i++) {
			Log.e("debug", msgs[i]);
		}
	}
}
