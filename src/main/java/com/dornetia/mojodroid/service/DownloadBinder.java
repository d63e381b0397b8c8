/*
 * Binder handed to clients of DownloadService; it keeps the service in a package-visible field
 * with no getter.
 */
package com.dornetia.mojodroid.service;

import android.os.Binder;

public class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService downloadService) {
		super();
		this.service = downloadService;
	}


}
