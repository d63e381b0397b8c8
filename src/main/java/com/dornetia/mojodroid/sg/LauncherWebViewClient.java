/*
 * Steers page loads in the launcher's WebViews through a proxy and updates the launcher around
 * them. When a backend differs from the host, OAuth URLs are reloaded with the host swapped for
 * the backend, and backend URLs are swapped back to the host. Each page start then enables or
 * disables the tab items, sets touch handling for tutorial mode, checks the network and syncs
 * cookies. Each page finish shows the view switcher and refocuses the menu.
 */
package com.dornetia.mojodroid.sg;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.util.AppState;
import com.dornetia.mojodroid.util.LoadingDialog;
import com.dornetia.mojodroid.util.DebugLog;

public class LauncherWebViewClient extends WebViewClient {
	/**
	 * Static, so every instance shares it: it alternates on each proxied OAuth page start,
	 * reloading on one start and only clearing itself on the next.
	 */
	private static boolean startLoadingOauthPage = false;

	String oauthUrl = AppConfig.getInstance().getOauthUrl();
	String hostUrl = AppConfig.getInstance().getHostUrl();
	String backendUrl = AppConfig.getInstance().getBackendUrl();
	// Pages are served through a proxy when a backend is set and the host differs from it
	boolean viaProxy = backendUrl != null && !hostUrl.equalsIgnoreCase(backendUrl);

	@Override
	public void onPageFinished(WebView view, String url) {
		Launcher.instance.mViewSwitcher.setVisibility(View.VISIBLE);
		if (view.equals(Launcher.instance.mViewSwitcher.getCurrentView())) {
			Launcher.instance.requestMenuFocus(url);
		}
		super.onPageFinished(view, url);
		view.requestFocus(View.FOCUS_DOWN);
	}

	@Override
	public void onPageStarted(final WebView view, String url, Bitmap favicon) {

		// Returning here skips the tab, touch, network and cookie steps for OAuth pages.
		if (viaProxy && url.startsWith(oauthUrl)) {
			if (!startLoadingOauthPage) {
				startLoadingOauthPage = true;
				view.loadUrl(url.replace(hostUrl, backendUrl));
			} else {
				startLoadingOauthPage = false;
			}
			return;
		}

		// viaProxy was fixed at construction, so this only keeps the startsWith below from reading
		// a null.
		if (backendUrl == null)
			backendUrl = "";
		if (url == null)
			url = "";
		if (viaProxy && url.startsWith(backendUrl)) {
			url = url.replace(backendUrl, hostUrl);
			view.loadUrl(url);
		}

		String entranceUrl = AppConfig.getInstance().getEntranceUrl();
		String registUrl = AppConfig.getInstance().getRegistUrl();
		String maintainUrl = AppConfig.getInstance().getMaintainUrl();
		boolean isLoadEntrance = false;
		if (Launcher.channel.equalsIgnoreCase("HZ0000")) {
			isLoadEntrance = url.equalsIgnoreCase(entranceUrl);
		} else {
			isLoadEntrance = url.startsWith(entranceUrl);
		}

		if (isLoadEntrance || url.startsWith(registUrl)
				|| url.startsWith(maintainUrl)) {
			Launcher.instance.sendMsg(MessageHandler.DISABLE_TABITEM, null);
		} else {
			Launcher.instance.sendMsg(MessageHandler.ENABLE_TABITEM, null);
		}

		// Consuming ACTION_MOVE blocks scrolling while taps still reach the page. The listener
		// goes on the switcher's current view, which may not be the view that started loading.
		if (Launcher.tutorialMode) {
			((WebView) Launcher.instance.mViewSwitcher.getCurrentView())
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_MOVE) {
								return true;
							}
							return false;
						}
					});
		} else {
			((WebView) Launcher.instance.mViewSwitcher.getCurrentView())
					.setOnTouchListener(null);
		}

		if (AppState.isNetworkAvailable() == false) {
			Launcher.instance.showNetworkDialog(false);
		} else {
			if (view.equals(Launcher.instance.mViewSwitcher.getCurrentView())) {
				Launcher.instance.requestMenuFocus(url);
			}
			LoadingDialog.dismiss();
		}
		CookieSyncManager.createInstance(Launcher.instance
				.getApplicationContext());
		CookieSyncManager.getInstance().sync();
		super.onPageStarted(view, url, favicon);
		DebugLog.logDebug("request Replace after URL:" + url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (viaProxy && url.startsWith(oauthUrl)) {
			view.loadUrl(url.replace(hostUrl, backendUrl));
			return true;
		}
		return false;
	}
}
