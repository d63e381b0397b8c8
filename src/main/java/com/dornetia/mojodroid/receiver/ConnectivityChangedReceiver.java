/*
 * Keeps the shared AppState flags in step with connectivity broadcasts. Availability comes from
 * the active network, and the Wi-Fi flag is set when that network's type name is "WIFI". With no
 * active network, both flags are cleared.
 */
package com.dornetia.mojodroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dornetia.mojodroid.util.AppState;

public class ConnectivityChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connectivityManager.getActiveNetworkInfo();
		if(active != null)	{
			AppState.setNetworkAvailable(connectivityManager.getActiveNetworkInfo().isAvailable());
			// Any other type, such as mobile data, counts as not Wi-Fi.
			if(active.getTypeName().equals("WIFI"))
				AppState.setWifiConnected(true);
			else
				AppState.setWifiConnected(false);
		}else {
			AppState.setNetworkAvailable(false);
			AppState.setWifiConnected(false);
		}
			
		
	}


}
