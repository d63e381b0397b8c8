/*
 * Binder returned by SoundService.onBind. SoundServiceConnection casts to it and calls getService
 * to reach the running service directly.
 */
package com.dornetia.mojodroid.service;

import android.os.Binder;

public class SoundBinder extends Binder {

	final SoundService service;

	public SoundBinder(SoundService soundService) {
		super();
		this.service = soundService;
	}

	public SoundService getService() {
		return service;
	}

	

}
