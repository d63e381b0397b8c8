/*
 * Caches the SoundService once binding completes so callers can reach it through getService; the
 * value is null before connection and after the service disconnects. The cast assumes the bound
 * service returns a SoundBinder.
 */
package com.dornetia.mojodroid.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SoundServiceConnection implements ServiceConnection {

	private SoundService service;

	public SoundService getService() {
		return service;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = ((SoundBinder) binder).getService();
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}


}
