/*
 * Holds static helpers: boolean settings in the shared preferences file "settings", device and
 * locale facts read from system services, small formatters, and blocking HTTP calls built on
 * request and encode. loadConfig and parseUpdateInfo store their results in the static maps
 * kiValue and updateInfo, which the launcher reads after the version check. Methods that use
 * Launcher.instance need the activity created first, and request blocks, so it belongs off the UI
 * thread.
 */
package com.dornetia.mojodroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.redpush.PushUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings, device facts and the game server calls shared by the launcher, the bridge and the
 * tasks. A stored setting that is true means that feature is switched off.
 */
public class CommonFunction {

	/**
	 * Name of the preferences file that every setting here reads and writes.
	 */
	static final String SETTINGS = "settings";

	/** Resource name to page version, from the last page version check; null when it failed. */
	public static HashMap<String, String> kiValue = null;

	/** version, type and downloadUrl of the update that is due; empty when none is. */
	public static HashMap<String, String> updateInfo = new HashMap<String, String>();

	public static void setSettingBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously before returning, so a read right after it sees the value.
		editor.commit();
	}

	/** True while the feature is on: its stored setting is false or absent. */
	public static boolean isSettingOff(Context context, String key) {
		return isSettingFalseWithDefault(context, key, false);
	}

	/**
	 * Returns the negation: a stored true gives false, and a missing key gives the negation of
	 * defaultValue.
	 */
	public static boolean isSettingFalseWithDefault(Context context, String key, boolean defaultValue) {
		return !context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static String getAppVersion(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Opens this app's page in the store. */
	public static void rateApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + Launcher.instance.getPackageName()));
		Launcher.instance.startActivity(intent);
	}

	public static void showRatingDialog() {
		Launcher.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Launcher.instance)
						.setMessage(R.string.rate_message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								rateApp();
							}
						})
						.setNegativeButton(R.string.later, null)
						.show();
			}
		});
	}

	/** Deletes everything in the folder but the entries named in ignoreList. */
	public static void clearDirectory(String path, List<String> ignoreList) {
		// listFiles gives null when the path is missing or is not a folder, and then nothing is
		// deleted.
		File[] files = new File(path).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (ignoreList != null && ignoreList.contains(file.getName()))
				continue;
			// Subfolders are emptied first, with no ignore list, because File.delete fails on a
			// folder that is not empty; names are ignored only at the top level.
			if (file.isDirectory())
				clearDirectory(file.getPath(), null);
			file.delete();
		}
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String formatPercent(int total, int progress) {
		// E.g. total 200 and progress 50 give "25.0"; a zero total returns "0" instead of
		// dividing.
		if (total == 0)
			return "0";
		return new DecimalFormat("0.0").format(progress * 100.0 / total);
	}

	public static String formatFileSize(int size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// E.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB"; sizes under 1024 get no decimals.
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "KB";
		return df.format(size / (1024.0 * 1024.0)) + "MB";
	}

	/** Fetches the page version; kiValue gets its resource entries, or null when it fails. */
	public static void loadConfig() {
		try {
			// A GET to the backend URL; every top-level key becomes a resource name and its value
			// the version.
			JSONObject json = new JSONObject(request(AppConfig.getInstance().getProxyBackendUrl(), null));
			HashMap<String, String> resources = new HashMap<String, String>();
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				resources.put(key, json.getString(key));
			}
			// kiValue is replaced only after all keys are read, so a failure midway never leaves a
			// partial map.
			kiValue = resources;
		} catch (Exception e) {
			e.printStackTrace();
			kiValue = null;
		}
	}

	/** Asks the version check with params; updateInfo holds the update it names, if any. */
	public static void parseUpdateInfo(HashMap<String, String> params) {
		// Cleared first, so a failed check leaves it empty and afterWebViewInit loads the
		// entrance.
		updateInfo.clear();
		try {
			JSONObject json = new JSONObject(request(AppConfig.getInstance().getClientVersionCheckUrl()
					+ "?" + encode(params), null));
			if (json.has("version")) {
				updateInfo.put("version", json.getString("version"));
				// optString stores "" for a missing type, so an update with no type still counts
				// as due.
				updateInfo.put("type", json.optString("type"));
				updateInfo.put("downloadUrl", json.optString("downloadUrl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reports the player with this device's id to the game server, off the calling thread. */
	public static void reportUser(Activity activity, String playerId) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("playerId", playerId);
		// The device id is read on the calling thread; only the POST runs on the new thread, and
		// its failure is only logged.
		params.put("deviceId", getUdid());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					request(AppConfig.getInstance().getGcmUrl(), encode(params));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** GET, or POST of the form body when it is not null; returns the answer of a 2xx status. */
	static String request(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 30 seconds each to connect and to read.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		try {
			// Any status outside 200 to 299, e.g. 304 or 404, throws, so callers handle it like a
			// network error.
			if (connection.getResponseCode() / 100 != 2)
				throw new Exception(url + " answered " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			// The connection is closed in every case, including the non-2xx throw.
			connection.disconnect();
		}
	}

	static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Keys and values are URL-encoded as UTF-8 and joined with & in the map's iteration order,
		// and a null value becomes empty; e.g. a=x y and b=null give "a=x+y&b=".
		for (Map.Entry<String, String> en : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(en.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(en.getValue() == null ? "" : en.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getSimCountry() {
		return telephony(Launcher.instance).getSimCountryIso();
	}

	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	public static String getCurrencyCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		try {
			return Currency.getInstance(locale).getCurrencyCode();
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** The first three digits of the network operator. */
	public static String getMobileCountryCode(Context context) {
		String operator = telephony(context).getNetworkOperator();
		// E.g. "12345" gives "123"; a null operator or one shorter than three gives "".
		return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
	}

	/** The network operator's digits after the country code. */
	public static String getMobileNetworkCode(Context context) {
		String operator = telephony(context).getNetworkOperator();
		// E.g. "12345" gives "45".
		return operator == null || operator.length() < 3 ? "" : operator.substring(3);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		// A null MAC becomes "", which the hash methods then hash like any other text.
		return mac == null ? "" : mac;
	}

	public static String getMd5MacAddress() {
		return hash("MD5", getMacAddress());
	}

	public static String getHashedMacAddress() {
		return hash("SHA-1", getMacAddress());
	}

	/** The device id that PushUtils and DeviceInfo keep in the same file. */
	public static String getUdid() {
		// PushUtils is given the application context before the id is read.
		PushUtils.setAppContext(Launcher.instance.getApplicationContext());
		return PushUtils.getDeviceId();
	}

	static String hash(String algorithm, String text) {
		try {
			StringBuilder sb = new StringBuilder();
			// Each digest byte becomes two lowercase hex digits, so MD5 gives 32 characters and
			// SHA-1 gives 40; any failure gives "".
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
