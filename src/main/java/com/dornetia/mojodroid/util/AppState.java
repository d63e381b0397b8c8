/*
 * Static fields shared by the whole process; networkAvailable starts true and wifiConnected false
 * until something sets them.
 */
package com.dornetia.mojodroid.util;

/**
 * What the app knows of its state: the player bound by the page, and the connectivity that
 * ConnectivityChangedReceiver keeps.
 */
public class AppState {

	public static String playerId;

	private static boolean networkAvailable = true;
	private static boolean wifiConnected = false;

	public static boolean isNetworkAvailable() {
		return networkAvailable;
	}

	public static void setNetworkAvailable(boolean available) {
		networkAvailable = available;
	}

	public static boolean isWifiConnected() {
		return wifiConnected;
	}

	public static void setWifiConnected(boolean connected) {
		wifiConnected = connected;
	}
}
