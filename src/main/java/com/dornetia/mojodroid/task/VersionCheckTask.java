/*
 * Loads configuration on a background thread and reports to afterGetPageVersion on the UI thread
 * whether a page version is available.
 */
package com.dornetia.mojodroid.task;

import android.os.AsyncTask;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.util.CommonFunction;

public class VersionCheckTask extends AsyncTask<Void, Void, Boolean>{

	private Launcher activity;
	
	public VersionCheckTask(Launcher activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return checkPageVersion();
	}
	
	@Override
	protected void onPostExecute(Boolean versionavailable){
		notifyPageVersionChecked(versionavailable);
	}

	protected Boolean checkPageVersion(Void... params){
		boolean pageversionavailable = false;
		CommonFunction.loadConfig();
		// Availability depends only on whether loadConfig left CommonFunction.kiValue non-null;
		// any other config content is not checked.
		if(CommonFunction.kiValue!=null) pageversionavailable = true;
		return pageversionavailable;
	}
	
	protected void notifyPageVersionChecked(Boolean pageversionavailable){
		activity.afterGetPageVersion(pageversionavailable);
	}
}
