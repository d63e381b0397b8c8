/*
 * Holds a background thread until the launcher's sound service connector has a service, then calls
 * afterSoundServicePrepared on the UI thread.
 */
package com.dornetia.mojodroid.task;

import android.os.AsyncTask;

import com.dornetia.mojodroid.sg.Launcher;

public class SoundWaitTask extends AsyncTask<Void, Void, Boolean> {

	private Launcher activity;
	
	public SoundWaitTask(Launcher activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return waitSoundServicePrepared();
	}
	
	@Override
	protected void onPostExecute(Boolean webviewinited){
		notifySoundServicePrepared(webviewinited);
	}

	protected Boolean waitSoundServicePrepared(Void... params){
		// busy-wait until the sound service is bound
		while(activity.getSoundServiceConnector().getService()==null){};
		return true;
	}
	
	protected void notifySoundServicePrepared(Boolean preparedresult){
		// The result is always true and is not passed on.
		activity.afterSoundServicePrepared();
	}
}
