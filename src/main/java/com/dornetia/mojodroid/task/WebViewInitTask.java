/*
 * Sends this package's versionName and the launcher channel to CommonFunction.parseUpdateInfo on a
 * background thread, then calls afterWebViewInit on the UI thread.
 */
package com.dornetia.mojodroid.task;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.util.CommonFunction;

import java.util.HashMap;

public class WebViewInitTask extends AsyncTask<Void, Void, Boolean>{
	
	private Launcher activity;
	
	public WebViewInitTask(Launcher activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return initWebView();
	}
	
	@Override
	protected void onPostExecute(Boolean webviewinited){
		notifyWebViewReady(webviewinited);
	}

	protected Boolean initWebView(Void... params){
		try {
			HashMap<String, String> versionParams = new HashMap<String, String>();
			// Version 0 flags are enough because only versionName is read.
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionParams.put("version", pinfo.versionName);
			versionParams.put("channelid", Launcher.channel);
			CommonFunction.parseUpdateInfo(versionParams);
		} catch (Exception e) {
			// A lookup or parsing failure is only logged; true is still returned, so
			// afterWebViewInit runs whatever the outcome.
			e.printStackTrace();
		}
		return true;
	}
	
	protected void notifyWebViewReady(Boolean webviewinited){
		// The flag is not passed on, so the launcher cannot tell from this call whether parsing
		// succeeded.
		activity.afterWebViewInit();
	}
}
