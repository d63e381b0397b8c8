/*
 * Static helpers shared by the push service. getDeviceId keeps a device id in a hidden file.
 * buildAuthToken makes an encrypted token that is sent as the Auth header on HTTP requests. There
 * is also a debug logger gated by configuration and a check for network connectivity.
 * setAppContext must run before getDeviceId whenever external storage is not mounted, because the
 * fallback path comes from the stored context's cache directory.
 */
package com.dornetia.redpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dornetia.redpush.resource.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

import org.json.JSONObject;

public class PushUtils {

	private static Context appContext = null;

	public static String getDeviceId() {
		String deviceId = "";
		BufferedWriter out = null;
		BufferedReader in = null;
		File file = null;
		try {
			String path = "";
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory()
						.getAbsoluteFile()
						+ File.separator
						+ "."
						+ AppConfig.fileNamePrefix() + "_push.txt";
			} else {
				path = appContext.getCacheDir().getAbsoluteFile()
						+ File.separator + "." + AppConfig.fileNamePrefix()
						+ "_push.txt";
			}
			file = new File(path);
			if (file.exists()) {

				in = new BufferedReader(new FileReader(file));
				deviceId = in.readLine();
				in.close();
				// A missing or empty first line falls through, and a new id is generated and
				// written over the file.
				if (deviceId != null && deviceId.length() > 0) {
					return deviceId;
				}

			} else {
				file.createNewFile();
			}
			// A random UUID with its dashes removed, so 32 hex characters.
			deviceId = UUID.randomUUID().toString().replaceAll("-", "").trim();
		} catch (Throwable e) {
			deviceId = "";
			e.printStackTrace();
			return deviceId;
		}
		// a failed write still hands out the new id
		try {
			out = new BufferedWriter(new FileWriter(file));
			out.write(deviceId);
			out.flush();
			out.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	public static String buildAuthToken() {
		String json = "";
		try {

			JSONObject auto = new JSONObject();
			auto.put("key", "YOUR_SERVICE_KEY");
			auto.put("deviceId", PushUtils.getDeviceId());
			PushUtils.logDebug("--------rr---" + RedPushService.timeOffset);
			// The local clock is shifted by the server offset, so the token carries an estimate of
			// server time.
			auto.put("time",
					System.currentTimeMillis() + RedPushService.timeOffset
							+ "");
			AesCipher cipher = new AesCipher();
			byte[] key = "AES_KEY_16_BYTES".getBytes("UTF-8");
			byte[] iv = "AES_IV_16_BYTES_".getBytes("ISO-8859-1");
			byte[] source = auto.toString().getBytes("ISO-8859-1");
			cipher.setKeyAndIv(key, iv);
			source = cipher.encrypt(source);
			// The encrypted JSON is Base64 encoded without line breaks so it fits in a single
			// header value; any exception leaves the empty string as the result.
			source = Base64.encode(source, Base64.NO_WRAP);
			json = new String(source, "ISO-8859-1");
		} catch (Throwable e) {

		}
		return json;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void logDebug(String value) {
		if (AppConfig.isDebugEnabled()) {
			Log.i("ww", "==========redpush==" + value);
		}
	}

	public static boolean isNetworkConnected(Context con) {
		logDebug("--checkNet--");
		boolean conn = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					// Returns true if any network reports CONNECTED; the loop does not stop at the
					// first match.
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							conn = true;
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return conn;
	}

}
