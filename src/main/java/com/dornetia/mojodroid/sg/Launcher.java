/*
 * Builds the screen and the local proxy in onCreate, then drives start-up as a chain in which each
 * step's method starts the next task. onCreate starts LogoShowTask, afterShowLogoTask starts
 * SoundWaitTask and afterSoundServicePrepared starts VersionCheckTask. afterGetPageVersion
 * preloads resources and then starts WebViewInitTask, and afterWebViewInit loads the entrance or
 * offers an update. The static instance lets CommonFunction, VideoPlayer and other helpers reach
 * the activity, so it must exist before they run. Page code reaches the activity through the
 * MojoGapHandler bridge, and cross-thread UI work goes through sendMsg and MessageHandler or
 * through runOnUiThread.
 */
package com.dornetia.mojodroid.sg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.baidu.gamesdk.BDGameSDK;
import com.dornetia.deviceinfo.DeviceInfo;
import com.dornetia.deviceinfo.SyncCallback;
import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.debug.CommandRunner;
import com.dornetia.mojodroid.gap.MojoGapHandler;
import com.dornetia.mojodroid.http.FallbackSource;
import com.dornetia.mojodroid.http.HttpServer;
import com.dornetia.mojodroid.receiver.ConnectivityChangedReceiver;
import com.dornetia.mojodroid.service.SoundService;
import com.dornetia.mojodroid.service.SoundServiceConnection;
import com.dornetia.mojodroid.sg.baidu.BuildConfig;
import com.dornetia.mojodroid.task.LogoShowTask;
import com.dornetia.mojodroid.task.SoundWaitTask;
import com.dornetia.mojodroid.task.VersionCheckTask;
import com.dornetia.mojodroid.task.WebViewInitTask;
import com.dornetia.mojodroid.util.ApkUpdater;
import com.dornetia.mojodroid.util.CommonFunction;
import com.dornetia.mojodroid.util.DebugLog;
import com.dornetia.mojodroid.util.LoadingDialog;
import com.dornetia.mojodroid.util.ResourceLoader;
import com.dornetia.mojodroid.util.TextProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's start. It shows the game's pages in a WebView through the local caching proxy, with
 * the menu bar under them, and runs the start-up tasks one after another: logo, sound service,
 * page version and resource preload, update check, entrance page.
 */
public class Launcher extends Activity {

	/**
	 * Set at the start of onCreate and never cleared here, so it refers to the most recently
	 * created activity.
	 */
	public static Launcher instance;
	public static String channel;
	public static boolean tutorialMode = false;

	/**
	 * A folder on external storage under Android/data/<package>/, handed to the proxy as its cache
	 * directory.
	 */
	public String mExternalCachePath;
	public WebView mWebView;
	public ViewGroup mMenuView;
	public ViewSwitcher mViewSwitcher;

	/**
	 * The i-th configured menu URL is shown with the i-th image.
	 */
	private static final int[] MENU_IMAGES = { R.drawable.menu_item_1, R.drawable.menu_item_2,
			R.drawable.menu_item_3, R.drawable.menu_item_4, R.drawable.menu_item_5,
			R.drawable.menu_item_6 };

	private MessageHandler mHandler;
	/**
	 * Bound in onCreate and unbound in onDestroy; afterSoundServicePrepared reads the service from
	 * it.
	 */
	private final SoundServiceConnection mSoundServiceConnection = new SoundServiceConnection();
	private HttpServer mHttpServer;
	/**
	 * Shown while resources preload and hidden by loadEntrance; it is also handed to
	 * ResourceLoader on a worker thread.
	 */
	private TextProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		AppConfig config = AppConfig.getInstance();
		config.loadProperties();
		channel = config.getChannelId();
		File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getPackageName() + File.separator + config.getCacheFolder());
		cacheDir.mkdirs();
		mExternalCachePath = cacheDir.getPath();
		// Runs the connectivity receiver once by hand, with no intent, so the connectivity state
		// is set before any broadcast arrives.
		new ConnectivityChangedReceiver().onReceive(this, null);

		// The device info is built here but synced only near the end of onCreate, after the
		// channel and app version are set on it.
		DeviceInfo deviceInfo = new DeviceInfo(this, config.getDeviceSyncUrl(), new SyncCallback() {
			@Override
			public void onSyncComplete(boolean success) {
				DebugLog.logDebug("device sync: " + success);
			}
		});

		setContentView(R.layout.launcher);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.launcher_viewswitcher);
		mWebView = (WebView) findViewById(R.id.launcher_webview);
		mMenuView = (ViewGroup) findViewById(R.id.launcher_menu);
		mProgressBar = (TextProgressBar) findViewById(R.id.launcher_progressbar);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new LauncherWebViewClient());
		// Page scripts reach the bridge under the global name MojoGapHandler.
		mWebView.addJavascriptInterface(new MojoGapHandler(this), "MojoGapHandler");

		HashMap<String, ImageView> menuItems = new HashMap<String, ImageView>();
		ArrayList urls = config.getMenuItemUrls();
		// Each item loads its own captured URL on click. Width 0 with weight 1 shares the menu
		// width evenly, and menuItems maps each URL to its view for MessageHandler.
		for (int i = 0; i < urls.size(); i++) {
			final String url = (String) urls.get(i);
			ImageView item = new ImageView(this);
			item.setImageResource(MENU_IMAGES[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mWebView.loadUrl(url);
				}
			});
			mMenuView.addView(item, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			menuItems.put(url, item);
		}
		mHandler = new MessageHandler(this, menuItems);

		// BIND_AUTO_CREATE creates the sound service if needed; the connection receives it
		// asynchronously.
		bindService(new Intent(this, SoundService.class), mSoundServiceConnection, BIND_AUTO_CREATE);
		// The proxy listens on the local port and forwards to the backend host and port, caching
		// in the external cache folder. Its fallback opens a named resource from the bundled
		// assets under cache/.
		mHttpServer = new HttpServer(config.getProxyLocalhostPort(), config.getProxyBackendServer(),
				config.getProxyBackendPort(), null, null, null, new File(mExternalCachePath), null, null,
				new FallbackSource() {
					@Override
					public InputStream open(String resourceName) throws IOException {
						return getAssets().open("cache/" + resourceName);
					}
				});
		mHttpServer.start();

		deviceInfo.setChannelId(channel);
		deviceInfo.setAppVersion(CommonFunction.getAppVersion(this, getPackageName()));
		deviceInfo.syncDeviceInfo();

		if (BuildConfig.DEBUG) {
			CommandRunner.INSTANCE.start(this);
		}
		// The ad SDK gets every lifecycle call: after super on start and resume, and before super
		// on pause and stop.
		InterceptAdSDK.instance().onCreate(this);
		// First step of the start-up chain.
		new LogoShowTask(this).execute();
	}

	public void afterShowLogoTask(int logoShownCount) {
		new SoundWaitTask(this).execute();
	}

	public void afterSoundServicePrepared() {
		// The service is used at once, so this must only run after the connection holds it.
		SoundService service = mSoundServiceConnection.getService();
		service.prepareBgMusic();
		service.resumeBgMusic();
		mProgressBar.setVisibility(View.VISIBLE);
		new VersionCheckTask(this).execute();
	}

	/** With a page version the resources are preloaded through the proxy, off the UI thread. */
	public void afterGetPageVersion(boolean pageVersionAvailable) {
		// With no page version the server-failure dialog is shown, and its retry runs
		// VersionCheckTask again.
		if (!pageVersionAvailable) {
			showNetworkDialog(true);
			return;
		}
		// The user agent is read here because a WebView must be used from the UI thread. The
		// preload then requests resources through the local proxy with it.
		final String userAgent = mWebView.getSettings().getUserAgentString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResourceLoader.loadResources(mProgressBar, CommonFunction.kiValue,
						AppConfig.getInstance().getProxyLocalhostPort(), userAgent, new Runnable() {
							@Override
							public void run() {
								// The completion callback runs on the worker thread, so the task
								// is started back on the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										new WebViewInitTask(Launcher.this).execute();
									}
								});
							}
						});
			}
		}).start();
	}

	/** A "must" update runs at once; any other asks first; with none the entrance page loads. */
	public void afterWebViewInit() {
		// type is null only when updateInfo has no entry, i.e. no update is due. A type such as
		// "must" or "must_update" forces the update, while an empty type still asks.
		String type = CommonFunction.updateInfo.get("type");
		if (type == null) {
			loadEntrance();
		} else if (type.contains("must")) {
			ApkUpdater.getInstance().showUpdateDialog(this);
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.upgrade_need_message)
					.setCancelable(false)
					.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApkUpdater.getInstance().showUpdateDialog(Launcher.this);
						}
					})
					.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadEntrance();
						}
					}).show();
		}
	}

	void loadEntrance() {
		// Removing the cover and the progress bar reveals the WebView before the entrance page
		// loads in it.
		findViewById(R.id.launcher_cover).setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mWebView.loadUrl(AppConfig.getInstance().getEntranceUrl());
	}

	/** The network failure, or the game server's, with a retry. */
	public void showNetworkDialog(final boolean serverFailure) {
		// serverFailure picks both the title and the message.
		LoadingDialog.show(this,
				getString(serverFailure ? R.string.server_conn_fail_title : R.string.network_conn_fail_title),
				getString(serverFailure ? R.string.server_conn_fail_message : R.string.network_conn_fail_message));
		LoadingDialog.getProgressBar().setVisibility(View.GONE);
		Button retry = LoadingDialog.getFirstButton();
		retry.setText(R.string.retry);
		retry.setVisibility(View.VISIBLE);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A server failure retries the version check; a network failure just reloads the
				// current page.
				LoadingDialog.dismiss();
				if (serverFailure) {
					new VersionCheckTask(Launcher.this).execute();
				} else {
					mWebView.reload();
				}
			}
		});
	}

	public WebView getFrontWebView() {
		// This is the switcher's visible child, which need not be mWebView.
		return (WebView) mViewSwitcher.getCurrentView();
	}

	public SoundServiceConnection getSoundServiceConnector() {
		return mSoundServiceConnection;
	}

	/** The message's data holds content under "Content", where MessageHandler reads it. */
	public void sendMsg(int what, String content) {
		// content may be null, as onPurchase sends.
		Message msg = mHandler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("Content", content);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/** "0" turns the tab items off and "-1" on; an item's number, from 1, marks that item. */
	public void highlightMenuItem(String index) {
		// E.g. "2" enables every item and selects only the second one. "-1" enables all and keeps
		// the selection, and "0" disables all and keeps it. A non-number throws
		// NumberFormatException.
		int item = Integer.parseInt(index);
		for (int i = 0; i < mMenuView.getChildCount(); i++) {
			View child = mMenuView.getChildAt(i);
			child.setEnabled(item != 0);
			if (item > 0) {
				child.setSelected(i == item - 1);
			}
		}
	}

	/** Marks the menu item whose URL the page's URL starts with. */
	public void requestMenuFocus(String url) {
		ArrayList urls = AppConfig.getInstance().getMenuItemUrls();
		for (int i = 0; i < urls.size(); i++) {
			// The first URL that is a prefix wins, so the order in the configuration matters; no
			// match leaves the menu as it is.
			if (url.startsWith((String) urls.get(i))) {
				highlightMenuItem(String.valueOf(i + 1));
				return;
			}
		}
	}

	/** Puts the badge on the menu item at that index. */
	public void showbadge(final String type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// type is a child index counted from 0, unlike highlightMenuItem's numbers counted
				// from 1.
				mMenuView.getChildAt(Integer.parseInt(type)).setBackgroundResource(R.drawable.badge_ifaux);
			}
		});
	}

	/** The product goes to the game SDK's payment; a paid answer calls the page's callback. */
	public void onPurchase(String productId) {
		BDGameSDK.pay(this, productId, new BDGameSDK.PayCallback() {
			@Override
			public void onPayResult(String productId, boolean paid) {
				// An unpaid result sends nothing to the page.
				if (paid) {
					sendMsg(MessageHandler.RECHARDGE_CALLBACK, null);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		InterceptAdSDK.instance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InterceptAdSDK.instance().onResume(this);
	}

	@Override
	protected void onPause() {
		InterceptAdSDK.instance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		InterceptAdSDK.instance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		InterceptAdSDK.instance().onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	protected void onDestroy() {
		// The proxy is stopped and the service unbound before super, undoing what onCreate set up.
		mHttpServer.shutdown();
		unbindService(mSoundServiceConnection);
		InterceptAdSDK.instance().onDestroy(this);
		super.onDestroy();
	}
}
