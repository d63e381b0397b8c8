/*
 * Handles the Play Store install-referrer broadcast. It URL-decodes the referrer extra, splits it
 * into key=value pairs and, if a non-empty guid is present, posts that guid to the tracking URL
 * from AppConfig. The POST runs on a new background thread, and only when hasInternet reports a
 * connected active network at the moment of the broadcast. Every failure is logged and swallowed,
 * so no exception escapes either the receiver or the thread.
 */
package com.dornetia.mojodroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Tracks install referrers from Market clicks.
 * 
 */
public class AirpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Anything thrown below, including from a null action or null extras, is caught, so a bad
		// broadcast is only logged.
		try {
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
				String referrer = intent.getExtras().getString("referrer");
				if (referrer != null && !referrer.equals("") && referrer.contains("guid")) {
					Map<String, String> attributes = new HashMap<String, String>();
					// The whole referrer is decoded before it is split: "guid%3Dab12%26src%3Dx"
					// becomes "guid=ab12&src=x" and then the map {guid: ab12, src: x}.
					String[] parameters = URLDecoder.decode(referrer, "UTF-8").split("&");
					for (String parameter : parameters) {
						String[] attribute = parameter.split("=");
						// Pieces without a value, such as "flag" or "guid=", are dropped, so an
						// empty guid never enters the map.
						if (attribute.length > 1) {
							attributes.put(attribute[0], attribute[1]);
						}
					}
					String guid = attributes.get("guid");
					if (guid != null && !guid.equals("")) {
						sendTracking(context, guid);
					}
				} else {
					// Logged for any referrer that lacks "guid", not only for a null one.
					Log.i("TrackingReceiver", "Referrer is null.");
				}
			}
		} catch (Exception e) {
			Log.e("TrackingReceiver", "Error: " + e.getMessage());
		}
	}

	/**
	 * Builds the form fields on the calling thread; the list is final so the worker thread can
	 * read it.
	 */
	private static void sendTracking(final Context context, final String guid) {
		final List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("guid", guid));
		values.add(new BasicNameValuePair("sdkVersion", "1.0"));
		Log.i("TrackingReceiver", "Values: " + values);

		// With no connection the guid is not sent, and it is not kept for a later attempt.
		if (hasInternet(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpClient httpClient = new DefaultHttpClient();
					try {
						// Properties are loaded on the worker thread, just before the tracking URL
						// is read.
						AppConfig.getInstance().loadProperties();
						HttpPost request = new HttpPost(AppConfig.getInstance().getTrackingUrl());
						request.setEntity(new UrlEncodedFormEntity(values));
						HttpParams httpParameters = new BasicHttpParams();
						request.setParams(httpParameters);
						// Both limits are in milliseconds: 15 s to connect, then 10 s waiting for
						// data.
						HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
						HttpConnectionParams.setSoTimeout(httpParameters, 10000);
						// Execute it
						HttpResponse response = httpClient.execute(request);
						// Examine the response status
						int responseCode = response != null ? response.getStatusLine().getStatusCode() : 0;
						// Only a 200 reply has its body read, and only for the debug log; other
						// status codes are ignored.
						if (responseCode == 200) {
							DebugLog.logDebug("TrackingReceiver", "Response: " + EntityUtils.toString(response.getEntity()));
						}
					} catch (UnsupportedEncodingException ex) {
						Log.e("TrackingReceiver", "UnsupportedEncodingException: " + ex.getMessage());
					} catch (Exception ex) {
						Log.e("TrackingReceiver", "Exception: " + ex.getMessage());
					} finally {
						// Runs after both success and failure, so the client's connections are
						// always released.
						httpClient.getConnectionManager().shutdown();
					}
				}
			}).start();
		}
	}

	/**
	 * This method checks if the device has a working internet connection or not.
	 * 
	 * @return
	 *         <ul>
	 *         <li><code>true</code> if internet connection is available,</li>
	 *         <li><code>false</code> otherwise.</li>
	 *         </ul>
	 */
	private static boolean hasInternet(Context context) {
		// When no network is active, getActiveNetworkInfo returns null. The call on it then
		// throws, and the catch returns false.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				if (connectivityManager.getActiveNetworkInfo().isConnected())
					return true;
				else
					return false;
			} else
				return false;
		} catch (Exception e) {
			Log.e("TrackingReceiver", "Internet connection not available");
			return false;
		}
	}
}
