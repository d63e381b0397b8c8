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
		ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = mConnectivityManager.getActiveNetworkInfo();
		if(active != null)	{
			AppState.setNetworkAvailable(mConnectivityManager.getActiveNetworkInfo().isAvailable());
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
