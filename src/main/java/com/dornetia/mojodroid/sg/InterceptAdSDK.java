/*
 * Turns activity lifecycle callbacks into side effects: onCreate broadcasts the create action from
 * AppConfig, onStart opens a Flurry session, onStop ends it and broadcasts the stop action, and
 * the other callbacks do nothing. A single lazily created instance serves all callers.
 */
package com.dornetia.mojodroid.sg;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.dornetia.redpush.resource.AppConfig;

public class InterceptAdSDK {
	private static InterceptAdSDK sInstance = null;

	private InterceptAdSDK() {
	}

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static InterceptAdSDK instance() {
		if (sInstance == null)
			sInstance = new InterceptAdSDK();

		return sInstance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			Activity act) {
	}

	protected void onCreate(Activity act) {
		act.sendBroadcast(new Intent(AppConfig.getOnCreateAction()));
	}

	protected void onDestroy(Activity act) {
		System.out.println("onDestroy");
	}

	protected void onPause(Activity act) {
	}

	protected void onResume(Activity act) {
	}

	protected void onStart(Activity act) {
		try {
			FlurryAgent.onStartSession(act, "YOUR_FLURRY_API_KEY");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void onStop(Activity act) {
		System.out.println("onStop");
		try {
			FlurryAgent.onEndSession(act);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		act.sendBroadcast(new Intent(AppConfig.getOnStopAction()));
	}

}
