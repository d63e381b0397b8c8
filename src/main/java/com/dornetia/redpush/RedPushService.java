/*
 * Foreground, sticky service that keeps a WebSocket open to one of a list of server addresses and
 * rebroadcasts every push it receives inside the app's package. On startup it loads the server
 * time offset, either today's cached value or a repeated fetch, and then checkHistory starts the
 * retry timer, which calls connect. When no addresses are known, connect defers to the handler,
 * which loads today's saved list or fetches a new one and then calls connect again. An open socket
 * is kept alive by one-shot pings that are re-armed on every pong. A REFUSED close switches to
 * HTTP polling until a wake broadcast resumes the retry timer. All timers share one single-thread
 * scheduled executor, and the connecting and spRequired flags decide when a new connect may start.
 */
package com.dornetia.redpush;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dornetia.redpush.resource.AppConfig;
import com.dornetia.redpush.websocket.WebSocketConnection;
import com.dornetia.redpush.websocket.WebSocketConnectionHandler;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RedPushService extends Service {

	public static String deviceId;
	public static String serviceClassName = "com.dornetia.redpush.RedPushService";
	/**
	 * Server address entries, already filtered by filterIps; nextWsUrl cycles through them in
	 * order.
	 */
	public static String[] ipList;
	/**
	 * Round-robin position in ipList of the address the next connection attempt will use.
	 */
	public static int ipIndex = 0;
	/**
	 * Server time minus local time in milliseconds; buildAuthToken adds it to the local clock.
	 */
	public static long timeOffset = 0;

	public ScheduledExecutorService executor = null;
	public Runnable retryTask;
	public ScheduledFuture retryFuture;
	public Runnable pingTask;
	public ScheduledFuture pingFuture;
	public WebSocketConnection wsClient;
	/**
	 * Makes onStart skip reconnectIfNeeded on the service's first start, when onCreate has already
	 * begun the startup chain.
	 */
	public boolean firstRun = true;
	/**
	 * True while a socket handshake is pending, and also after a wake resumes retries from
	 * polling; while set, neither the wake handler nor reconnectIfNeeded starts a connect.
	 */
	public boolean connecting = false;
	/**
	 * Set after the server refuses the socket; while true, reconnectIfNeeded does nothing and the
	 * next wake switches back from polling to socket retries.
	 */
	public boolean spRequired = false;
	public long lastWakeCheck = 0;
	/**
	 * 300000 ms between runs of the retry task, also the minimum gap checkHistory keeps between
	 * retry timer starts across restarts.
	 */
	public long retryIntervalMs = 5 * 60 * 1000;
	public long pingIntervalMs = 3 * 60 * 1000;

	public Runnable spTask;
	public Runnable balanceTask;
	public ScheduledFuture spFuture;
	public ScheduledFuture balanceFuture;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		PushUtils.setAppContext(this.getApplicationContext());

		Notification notification = new Notification();
		// Notification id 1 keeps the service in the foreground for its whole life.
		startForeground(1, notification);

		wsClient = new WebSocketConnection();

		deviceId = PushUtils.getDeviceId();
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(1);
		}
		loadTimeBalance();
		PushUtils.logDebug("oncreate");

	}

	@Override
	public void onDestroy() {
		PushUtils.logDebug("desrtory");

		releaseResources();
		stopForeground(true);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		PushUtils.logDebug("onstartCommand");

		PushUtils.setAppContext(this.getApplicationContext());

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		PushUtils.logDebug("onservice--start");

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.wakeAction());
		filter.addAction(AppConfig.stopAction());
		filter.addAction(AppConfig.reconnectAction());
		filter.addAction(AppConfig.sampleAction());

		this.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Wake broadcasts count only with a network and at most once per minute. In
				// polling mode they cancel the poll timer and restart socket retries; otherwise
				// they connect if no socket is open or pending.
				if (intent.getAction().equals(AppConfig.wakeAction())) {
					if (PushUtils.isNetworkConnected(getApplicationContext())) {
						long nowTime = (new Date()).getTime();
						PushUtils
								.logDebug("---------nowTIme===" + (nowTime - lastWakeCheck));
						// handle at most one wake-up per minute
						if (nowTime - lastWakeCheck > 60 * 1000) {
							lastWakeCheck = nowTime;
							if (spRequired) {
								PushUtils.logDebug("-----issptag===true");
								cancelAfter(spFuture, 0);
								spRequired = false;
								// Marked as connecting so a later wake does not start a second
								// connect while the retry timer's first immediate run is
								// connecting.
								connecting = true;
								startRetryTimer();
							} else if (!wsClient.isConnected() && !connecting) {
								PushUtils.logDebug("------to--connect---");
								connect();
							}
						}
					}
				} else if (intent.getAction().equals(AppConfig.stopAction())) {
					// Stop cancels every timer, removes this receiver and ends the service.
					releaseResources();
					unregisterReceiver(this);
					stopSelf();
				} else if (intent.getAction().equals(AppConfig.reconnectAction())) {

				} else if (intent.getAction().equals(AppConfig.sampleAction())) {

				}
			}
		}, filter);

		if (!firstRun) {
			reconnectIfNeeded();
		}
		firstRun = false;
	}

	public void reconnectIfNeeded() {

		if (spRequired) {
			return;
		}

		if (!connecting) {

			if (null != wsClient && wsClient.isConnected()) {

			} else {
				PushUtils.logDebug("--checkConnect--");
				connect();
			}
		}
	}

	/**
	 * Cancellation is queued on the shared executor, so it runs on the same thread as the tasks;
	 * cancel(true) also interrupts a running task. With no executor nothing is cancelled.
	 */
	public void cancelAfter(final ScheduledFuture theFuture, long delayms) {
		if (executor != null) {
			executor.schedule(new Runnable() {

				@Override
				public void run() {
					theFuture.cancel(true);
				}
			}, delayms, TimeUnit.MILLISECONDS);
		}
	}

	public void connect() {
		PushUtils.logDebug("ws--to--connect");
		if (wsClient == null) {
			wsClient = new WebSocketConnection();
		}
		if (wsClient.isConnected()) {
			PushUtils.logDebug("ws--isconnected");
			return;
		}

		if (!PushUtils.isNetworkConnected(getApplicationContext())) {
			return;
		}
		// With no addresses, message 102 makes the handler load or fetch the list; connect is
		// called again once a list is available.
		if (ipList == null || ipList.length == 0) {
			Message msg = new Message();
			msg.what = 102;
			handler.sendMessage(msg);
		} else {
			// Stays true until onOpen, onClose, or a throw from the connect call clears it.
			connecting = true;
			try {

				wsClient.connect(nextWsUrl(), new WebSocketConnectionHandler() {

					@Override
					public void onOpen() {

						PushUtils.logDebug("onOpen");

						connecting = false;

						startPingTimer();

					}

					@Override
					public void onBinaryMessage(byte[] payload) {

					}

					@Override
					public void onPong(byte[] payload) {
						super.onPong(payload);
						// Each pong schedules the next ping one interval later. If a ping gets no
						// pong, no further ping is sent, and the retry timer handles the dead
						// socket.
						startPingTimer();
						PushUtils.logDebug("onPoneMesasge--payload=" + payload);
					}

					@Override
					public void onTextMessage(String payload) {
						PushUtils.logDebug("textMessage--" + payload);
						// The raw text is wrapped in a one-element JSON array so receivers get
						// pushData in the same array form as the HTTP poll delivers.
						JSONArray jsonA = new JSONArray();
						jsonA.put(payload);
						PushUtils.logDebug("--textMessage--" + jsonA);
						Intent intent = new Intent();
						intent.putExtra("pushData", jsonA.toString());
						intent.setAction(AppConfig.pushAction());
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
					}

					@Override
					public void onClose(int code, String reason) {

						connecting = false;

						// the server refused the socket: stop the socket timers and poll over HTTP instead
						if (code == WebSocketConnection.REFUSED) {
							PushUtils.logDebug("onclose--406--code==" + code);
							spRequired = true;
							cancelAfter(pingFuture, 0);
							cancelAfter(retryFuture, 0);
							startSpTimer();
						}

						PushUtils.logDebug("onclose--code==" + code + ",--reson--"
								+ reason);
					}

					@Override
					public void onPing(byte[] payload) {

					}
				});
			} catch (Throwable e) {
				connecting = false;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops null entries and the literal text "null", so {"a","null"} becomes {"a"}. Returns null,
	 * not an empty array, when nothing remains; ips itself must be non-null.
	 */
	public static String[] filterIps(String[] ips) {
		String[] ipArray = null;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < ips.length; i++) {
			if (ips[i] != null && !"null".equals(ips[i])) {
				list.add(ips[i]);
			}
		}
		if (list.size() != 0) {
			PushUtils.logDebug("list--" + list.toString());
			ipArray = new String[list.size()];
			for (int j = 0; j < list.size(); j++) {

				ipArray[j] = list.get(j);

			}
		}
		return ipArray;
	}

	/**
	 * Stores the comma-separated list with today's date, so loadIpList reuses it only on the same
	 * calendar day, and then connects.
	 */
	public void saveIpList(String ipstr) {
		String today = (new SimpleDateFormat("yyyyMMdd"))
				.format((Long.valueOf((new Date()).getTime())));
		PushUtils.logDebug("--tody--" + today);
		SharedPreferences settings = this.getSharedPreferences(
				"redpushIpList", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ipDate", today);
		editor.putString("ipData", ipstr);
		editor.commit();
		this.connect();
	}

	/**
	 * The timestamp is parsed as milliseconds: a server value of 1000500 read at local time
	 * 1000000 gives an offset of 500. A non-numeric body makes parseLong throw before anything is
	 * saved.
	 */
	public void saveServerTime(String timestamp) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		long servertt = Long.parseLong(timestamp);
		PushUtils.logDebug("===servertt===" + servertt);
		timeOffset = servertt - (System.currentTimeMillis());

		PushUtils.logDebug("---timebalance--" + timeOffset);
		SharedPreferences settings = this.getSharedPreferences(
				"redpushIpList", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("lastBalanceData", timeOffset);
		editor.putString("lastBalanceDate",
				simpleDateFormat.format(new Date()));
		editor.commit();
		this.checkHistory();
	}

	/**
	 * Keeps starts of the retry timer at least retryIntervalMs apart across service restarts. For
	 * example, a last start 120000 ms ago with a 300000 ms interval waits 180000 ms, and a last
	 * start more than 300000 ms ago gives a negative balance and no delay.
	 */
	public void checkHistory() {
		long nexttime = 0;
		final SharedPreferences settings = this.getSharedPreferences(
				"redpushIpList", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		final long lastDate = settings.getLong("lastStartDate", 0);

		if (lastDate == 0) {
			PushUtils.logDebug("--checkhistory--==0");
			editor.putLong("lastStartDate", System.currentTimeMillis());
			editor.commit();
			initPingTask();
			startRetryTimer();

		} else {
			long timeBalance = retryIntervalMs
					- (System.currentTimeMillis() - lastDate);
			if (timeBalance > 0) {
				nexttime = timeBalance;
			}
			PushUtils.logDebug("--checkhistory--nexttime--" + nexttime
					+ ",--timeblance--" + timeBalance
					+ ",lastDate==" + lastDate + ",==wsctimeblacne="
					+ retryIntervalMs);
			executor.schedule(new Runnable() {

				@Override
				public void run() {
					editor.putLong("lastStartDate", System.currentTimeMillis());
					editor.commit();
					initPingTask();
					startRetryTimer();
				}
			}, nexttime, TimeUnit.MILLISECONDS);
		}
	}

	public void initRetryTask() {

		retryTask = new Runnable() {

			@Override
			public void run() {

				if (wsClient == null) {
					wsClient = new WebSocketConnection();
				}
				if (!wsClient.isConnected()) {
					PushUtils.logDebug("retryTime--not--connecting");
					try {
						// Drops any half-open socket state before a fresh connect.
						wsClient.disconnect();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					connect();
				} else {
					PushUtils.logDebug("retryTime---connecting");
				}

			}
		};
	}

	/**
	 * Drops the first and last character of the entry to get the host part, then appends the fixed
	 * path and device id. The index advances and wraps, so with three entries it goes 0, 1, 2, 0.
	 */
	public static String nextWsUrl() {
		PushUtils.logDebug("ipArray---=" + ipList + ",--nowIp="
				+ ipIndex);
		String ip = ipList[ipIndex];
		String wsUrl = "ws://" + ip.substring(1, ip.length() - 1) + "/";
		wsUrl += "gaas-pns-connection/v1/websocket/" + deviceId;
		PushUtils.logDebug("wsUrl==" + wsUrl);
		if (ipIndex < ipList.length - 1) {
			ipIndex++;
		} else {
			ipIndex = 0;
		}
		return wsUrl;
	}

	public void initPingTask() {
		// Built once and reused by every ping; releaseResources clears it so it is rebuilt after a
		// restart.
		if (pingTask == null) {
			pingTask = new Runnable() {

				@Override
				public void run() {
					PushUtils.logDebug("initpingTask--run");
					if (wsClient != null && wsClient.isConnected()) {

						PushUtils.logDebug("initpingTask--go--in");

						// masked WebSocket ping frame with an empty payload
						byte[] payload = new byte[6];
						payload[0] = (byte) 137;
						payload[1] = (byte) 128;
						wsClient.sendRawFrame(payload);

					}

				}
			};
		}
	}

	/**
	 * Each poll sends an authenticated GET to the poll URL. A non-empty JSON array body is
	 * rebroadcast as pushData, and the client is closed after every run.
	 */
	public void initSpTask() {
		spTask = new Runnable() {

			@Override
			public void run() {
				AndroidHttpClient httpClient = AndroidHttpClient
						.newInstance("REDPUSH");
				try {
					String url = AppConfig.spUrl();
					httpClient.getParams().setIntParameter(
							"http.connection.timeout", 30000);
					HttpGet httpGet = new HttpGet(url);
					httpGet.addHeader("charset", "UTF-8");
					httpGet.addHeader("Content-Type", "application/json");
					httpGet.addHeader("Connection", "close");
					httpGet.addHeader("Auth", PushUtils.buildAuthToken());
					HttpResponse response = httpClient.execute(httpGet);
					int code = response.getStatusLine().getStatusCode();
					if (code == HttpStatus.SC_OK) {
						String spret = EntityUtils.toString(response.getEntity());
						PushUtils.logDebug("--spTimer--" + spret);
						JSONArray json = new JSONArray(spret);
						if (json != null && json.length() != 0) {
							Intent intent = new Intent();
							intent.putExtra("pushData", json.toString());
							intent.setAction(AppConfig.pushAction());
							intent.setPackage(getPackageName());
							sendBroadcast(intent);
						}
					}
				} catch (Throwable e) {

					e.printStackTrace();
				} finally {
					httpClient.close();
				}

			}
		};
	}

	public void startRetryTimer() {
		try {
			if (retryTask == null) {
				initRetryTask();
			}
			if (executor == null) {
				executor = Executors.newScheduledThreadPool(1);
			}

			// First run is immediate; each next run starts retryIntervalMs after the previous one
			// finishes.
			retryFuture = executor.scheduleWithFixedDelay(retryTask, 0,
					retryIntervalMs, TimeUnit.MILLISECONDS);
		} catch (Throwable e) {
		}
	}

	public void startPingTimer() {
		try {
			PushUtils.logDebug("pingTimer--go--in");
			// Cancels any pending ping so that only one one-shot ping stays scheduled.
			if (pingFuture != null) {
				cancelAfter(pingFuture, 0);
			}
			if (executor == null) {
				executor = Executors.newScheduledThreadPool(1);
			}
			initPingTask();
			pingFuture = executor.schedule(pingTask, pingIntervalMs,
					TimeUnit.MILLISECONDS);

		} catch (Throwable e) {
		}
	}

	public void startSpTimer() {

		PushUtils.logDebug("---sptask--go--g--");
		if (spTask == null) {
			initSpTask();
		}
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(1);
		}
		// Polls at once, then every spIntervalMs after each poll ends, until a wake cancels
		// spFuture.
		spFuture = executor.scheduleWithFixedDelay(spTask, 0,
				AppConfig.spIntervalMs(), TimeUnit.MILLISECONDS);

	}

	/**
	 * Reuses the address list only if it was saved today; otherwise fetches a new one when a
	 * network is up. If neither applies, nothing happens until the next connect.
	 */
	public void loadIpList() {

		String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
		SharedPreferences settings = this.getSharedPreferences(
				"redpushIpList", Context.MODE_PRIVATE);
		String last = settings.getString("ipDate", "");
		if (last.equals(today)) {
			String ips = settings.getString("ipData", "");
			ipList = filterIps(ips.split(","));
			if (ipList != null && ipList.length > 0) {
				this.connect();
			}
		} else {
			if (PushUtils.isNetworkConnected(getApplicationContext())) {
				fetchIpList();
			}
		}
	}

	/**
	 * A cached offset from today goes straight to checkHistory; otherwise the fetch path reaches
	 * checkHistory through handler message 103.
	 */
	public void loadTimeBalance() {
		String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
		SharedPreferences settings = this.getSharedPreferences(
				"redpushIpList", Context.MODE_PRIVATE);
		String last = settings.getString("lastBalanceDate", "");
		PushUtils.logDebug("----------555--");
		if (!last.equals(today)) {
			if (PushUtils.isNetworkConnected(getApplicationContext())) {
				fetchTimeBalance();
			}
		} else {
			PushUtils.logDebug("-----000");
			timeOffset = settings.getLong("lastBalanceData", 0);
			this.checkHistory();
		}
	}

	/**
	 * Runs on the thread that created the service, so list and offset updates from worker threads
	 * reach the fields in order. Message 100 carries the address list body, 102 means no addresses
	 * are known, and 103 carries the server time.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				if (msg.obj != null) {
					String obstr = msg.obj.toString();
					// Removes the first and last character of the body, so "[a,b]" becomes "a,b"
					// before splitting on commas.
					obstr = obstr.substring(1, obstr.length() - 1);
					ipList = obstr.split(",");
					ipList = filterIps(ipList);
					if (ipList == null || ipList.length <= 0) {

					} else {
						// Saves the trimmed text, not the filtered array, so each later load
						// filters it again.
						saveIpList(obstr);
					}
				}
				break;

			case 102:
				PushUtils.logDebug("=========iparry==null");
				loadIpList();
				break;
			case 103:
				PushUtils.logDebug("-------------handler");
				if (msg.obj != null) {
					String dates = msg.obj.toString();
					saveServerTime(dates);
				}
				break;
			}
		}
	};

	/**
	 * Runs one GET on a new thread and posts message 100 only on a 200 response. Failures are
	 * ignored, and the next connect with no addresses tries again.
	 */
	public void fetchIpList() {

		final AndroidHttpClient httpClient = AndroidHttpClient
				.newInstance("REDPUSH");

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String url = AppConfig.ipListUrl();
					httpClient.getParams().setIntParameter(
							"http.connection.timeout", 30000);
					HttpGet httpGet = new HttpGet(url);
					httpGet.addHeader("charset", "UTF-8");
					httpGet.addHeader("Content-Type", "application/json");
					httpGet.addHeader("Connection", "close");
					httpGet.addHeader("Auth", PushUtils.buildAuthToken());
					HttpResponse response = httpClient.execute(httpGet);
					int code = response.getStatusLine().getStatusCode();
					PushUtils.logDebug("redpush--code=" + code);
					if (code == HttpStatus.SC_OK) {
						String reString = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						Message msg = new Message();
						msg.what = 100;
						msg.obj = reString;
						PushUtils.logDebug("ipList--" + reString);
						handler.sendMessage(msg);
					}
				} catch (Throwable e) {

				} finally {
					httpClient.close();
				}
			}
		}).start();

	}

	/**
	 * Repeats every 300000 ms, starting now, until a 200 response cancels its own future. Unlike
	 * the other requests it sends no Auth header.
	 */
	public void fetchTimeBalance() {

		PushUtils.logDebug("------tttt");
		PushUtils.logDebug("------rrrrrr===" + balanceTask);

		if (balanceTask == null) {
			PushUtils.logDebug("------555666===" + balanceTask);
			balanceTask = new Runnable() {

				@Override
				public void run() {
					// a new client each run: the finally below closes it
					final AndroidHttpClient httpClient = AndroidHttpClient
							.newInstance("REDPUSH");
					try {
						String url = AppConfig.timeBalanceUrl();
						PushUtils.logDebug("-------------timelog==" + url);
						httpClient.getParams().setIntParameter(
								"http.connection.timeout", 30000);
						HttpGet httpGet = new HttpGet(url);
						httpGet.addHeader("charset", "UTF-8");
						httpGet.addHeader("Content-Type", "application/json");
						httpGet.addHeader("Connection", "close");
						HttpResponse response = httpClient.execute(httpGet);
						PushUtils.logDebug("--------333-");
						int code = response.getStatusLine().getStatusCode();
						PushUtils.logDebug("redpush--timebalance--code=" + code);
						if (code == HttpStatus.SC_OK) {
							// The repetition is cancelled before the time is handed on, so one
							// successful response leads to one saveServerTime.
							cancelAfter(balanceFuture, 0);
							String reString = EntityUtils.toString(
									response.getEntity(), "UTF-8");
							Message msg = new Message();
							msg.what = 103;
							msg.obj = reString;
							handler.sendMessage(msg);
						}
					} catch (Throwable e) {

					} finally {
						httpClient.close();
					}
				}
			};
		}
		PushUtils.logDebug("------nuuuu===" + executor);
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(1);
		}

		PushUtils.logDebug("------hhhh===" + executor);
		balanceFuture = executor.scheduleWithFixedDelay(balanceTask, 0,
				300000L, TimeUnit.MILLISECONDS);

	}

	/**
	 * Queued cancellations may never run after shutdownNow, but that call stops every scheduled
	 * task anyway. The socket is disconnected and dropped only if it is currently connected.
	 */
	public void releaseResources() {
		if (pingFuture != null) {
			cancelAfter(pingFuture, 0);
			pingFuture = null;
		}
		if (pingTask != null) {
			pingTask = null;
		}
		if (retryFuture != null) {
			cancelAfter(retryFuture, 0);
			retryFuture = null;
		}
		if (retryTask != null) {
			retryTask = null;
		}
		if (spFuture != null) {
			cancelAfter(spFuture, 0);
			spFuture = null;
		}
		if (spTask != null) {
			spTask = null;
		}
		if (executor != null) {
			// shutdownNow also drops delayed one-shot tasks, e.g. the pending history task
			executor.shutdownNow();
			executor = null;
		}
		if (wsClient != null && wsClient.isConnected()) {

			wsClient.disconnect();
			wsClient = null;
		}
	}

}
