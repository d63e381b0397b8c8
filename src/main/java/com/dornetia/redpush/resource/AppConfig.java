/*
 * Reads the push client's settings lazily from a properties resource on the class path and hands
 * them out through static getters, each trimmed and "" when absent. The action names are fixed
 * strings, while URLs and flags come from the file. register posts the registration on its own
 * thread and starts the push service on the caller's thread, so the service may start before
 * registration finishes.
 */
package com.dornetia.redpush.resource;

import android.content.Context;
import android.content.Intent;
import android.net.http.AndroidHttpClient;

import com.dornetia.mojodroid.util.CommonFunction;
import com.dornetia.redpush.PushUtils;
import com.dornetia.redpush.RedPushService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Settings of the push (redpush) client: the broadcast actions the service and the activity
 * exchange, and the push server's addresses, read once from redpush.properties. Also registers
 * the user with the push server and starts the push service.
 */
public class AppConfig {

	private static final String PROPERTIES = "/com/dornetia/redpush/resource/redpush.properties";

	/**
	 * Fixed action names shared by the push service and the activity's broadcasts.
	 */
	private static final String WAKE_ACTION = "com.dornetia.redpush.WAKE";
	private static final String STOP_ACTION = "com.dornetia.redpush.STOP";
	private static final String RECONNECT_ACTION = "com.dornetia.redpush.RECONNECT";
	private static final String SAMPLE_ACTION = "com.dornetia.redpush.SAMPLE";
	private static final String PUSH_ACTION = "com.dornetia.redpush.PUSH";

	private static Properties properties;

	private AppConfig() {
	}

	/**
	 * Synchronized so that concurrent first callers load the file once; whatever was read, even
	 * nothing after a failure, is cached and never reloaded.
	 */
	private static synchronized Properties settings() {
		if (properties == null) {
			Properties loaded = new Properties();
			InputStream in = null;
			try {
				in = AppConfig.class.getResourceAsStream(PROPERTIES);
				loaded.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			properties = loaded;
		}
		return properties;
	}

	private static String setting(String key) {
		String value = settings().getProperty(key);
		return value == null ? "" : value.trim();
	}

	/** The tag in the name of the file that keeps this device's id. */
	public static String fileNamePrefix() {
		return setting("file_name_prefix");
	}

	public static boolean isDebugEnabled() {
		// "true" in any case turns debugging on; anything else, or no value, leaves it off.
		return "true".equalsIgnoreCase(setting("debug_enabled"));
	}

	public static String wakeAction() {
		return WAKE_ACTION;
	}

	public static String stopAction() {
		return STOP_ACTION;
	}

	public static String reconnectAction() {
		return RECONNECT_ACTION;
	}

	public static String sampleAction() {
		return SAMPLE_ACTION;
	}

	/** Action of the broadcast carrying the received texts in the extra "pushData". */
	public static String pushAction() {
		return PUSH_ACTION;
	}

	/** Sent when the activity is created: wakes the service, which (re)connects its socket. */
	public static String getOnCreateAction() {
		return wakeAction();
	}

	/** Sent when the activity stops: the service receives it and does nothing. */
	public static String getOnStopAction() {
		return sampleAction();
	}

	public static String timeBalanceUrl() {
		return setting("time_balance_url");
	}

	public static String ipListUrl() {
		return setting("ip_list_url");
	}

	/** The short-poll address of this device. */
	public static String spUrl() {
		// The device id is appended with no separator, so sp_url must end where the id goes.
		return setting("sp_url") + PushUtils.getDeviceId();
	}

	public static long spIntervalMs() {
		try {
			// A missing or non-numeric value gives the default of 300000 ms, i.e. five minutes.
			return Long.parseLong(setting("sp_interval_ms"));
		} catch (NumberFormatException e) {
			return 5 * 60 * 1000;
		}
	}

	private static String registerUrl() {
		return setting("register_url");
	}

	/**
	 * Registers the user and this device with the push server in the background, and starts the
	 * push service unless push messages are switched off.
	 */
	public static void register(final String userId, final String channel,
			final String version, Context context) {
		// The application context is set before the thread starts, because the thread calls
		// PushUtils for the device id and the auth token.
		PushUtils.setAppContext(context.getApplicationContext());

		new Thread(new Runnable() {

			@Override
			public void run() {
				AndroidHttpClient httpClient = AndroidHttpClient
						.newInstance("REDPUSH");
				try {
					// Only the connect timeout is set, at 30 seconds.
					httpClient.getParams().setIntParameter(
							"http.connection.timeout", 30000);
					List<NameValuePair> fields = new ArrayList<NameValuePair>();
					fields.add(new BasicNameValuePair("userId", userId));
					fields.add(new BasicNameValuePair("channel", channel));
					fields.add(new BasicNameValuePair("version", version));
					fields.add(new BasicNameValuePair("deviceId", PushUtils
							.getDeviceId()));
					HttpPost httpPost = new HttpPost(registerUrl());
					httpPost.addHeader("charset", "UTF-8");
					httpPost.addHeader("Connection", "close");
					httpPost.addHeader("Auth", PushUtils.buildAuthToken());
					httpPost.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
					HttpResponse response = httpClient.execute(httpPost);
					int code = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					// The body is consumed so the connection is released; the status code is only
					// logged, not checked.
					if (entity != null) {
						EntityUtils.consume(entity);
					}
					PushUtils.logDebug("register--code=" + code);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					httpClient.close();
				}
			}
		}).start();

		// isSettingOff is true while push messages are on
		if (CommonFunction.isSettingOff(context, "pushmessage")) {
			// The service is named by its class name and started at once, without waiting for the
			// registration.
			Intent intent = new Intent();
			intent.setClassName(context, RedPushService.serviceClassName);
			context.startService(intent);
		}
	}

}
