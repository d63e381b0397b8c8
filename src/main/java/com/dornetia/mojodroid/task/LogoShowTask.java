/*
 * Sleeps one second off the UI thread, increments a counter shared by all instances, then passes
 * the new count to the launcher's afterShowLogoTask on the UI thread.
 */
package com.dornetia.mojodroid.task;

import android.os.AsyncTask;

import com.dornetia.mojodroid.sg.Launcher;

public class LogoShowTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Static, so the count keeps growing across task instances for the life of the process.
	 */
	private static int logoShownCount = 0;
	
	private Launcher activity;
	
	public LogoShowTask(Launcher activity){
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return waitOneSecond();
	}
	
	@Override
	protected void onPostExecute(Boolean confirmed){
		notifyLogoShown(confirmed);
	}

	@Override
	protected void onPreExecute(){
		
	}
	
	protected Boolean waitOneSecond(Void... params) {
		try {
			// An interrupt is ignored, so the count still increments and the result is still true.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		logoShownCount++;
		return true;
	}

	protected void notifyLogoShown(Boolean confirmed) {
		activity.afterShowLogoTask(logoShownCount);
	}
}
