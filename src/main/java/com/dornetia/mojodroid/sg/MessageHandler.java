/*
 * Runs launcher actions on the handler's thread for integer message codes. These actions highlight
 * menu items, reset the mall icon, open a URL, and call Mojo.gap callback functions in the current
 * WebView by loading javascript: URLs. String arguments arrive in the message Bundle under the key
 * Content.
 */
package com.dornetia.mojodroid.sg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.util.CommonFunction;

import java.util.HashMap;

public class MessageHandler extends Handler {
	public static final int DISABLE_TABITEM = 0;
	public static final int ENABLE_TABITEM = 1;

	public static final int SHOW_MALL = 2;
	public static final int HIDE_MALL = 3;

	public static final int COVER_BUTTON = 4;
	public static final int SUCCESS_INVATE = 5;
	public static final int CLEAR_LOAD_UNIFIED_URL = 6;
	public static final int PURCHASE = 7;
	public static final int OBTAIN_CHANNEL_ID = 8;
	public static final int LOGIN_FACEBOOK = 9;
	public static final int OPEN_APP_COMMENT = 10;
	public static final int RECHARDGE_CALLBACK = 11;
	public static final int GET_WEBVERSION = 12;
	public static final int RECHARDGE_PRODUCT_CALLBACK = 13;

	/**
	 * Maps menu item URLs from AppConfig to their ImageViews; the Launcher supplies it and only
	 * hideMallNewIcon reads it.
	 */
	private HashMap mMenuItems = null;
	private Launcher launcher = null;

	public MessageHandler(Launcher launcher, HashMap menuItems) {
		this.launcher = launcher;
		mMenuItems = menuItems;
	}

	private void hideMallNewIcon() {
		// The sixth menu URL keys the mall item, so the config's list needs at least six entries.
		ImageView mallImageView = (ImageView) mMenuItems.get(AppConfig
				.getInstance().getMenuItemUrls().get(5));
		mallImageView.setImageResource(R.drawable.menu_item_6);
	}

	@Override
	public void handleMessage(Message msg) {
		// When the thread is interrupted no case runs. Codes without a case, such as SHOW_MALL,
		// only reach the base handleMessage below.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case DISABLE_TABITEM:
				launcher.highlightMenuItem("0");
				break;
			case ENABLE_TABITEM:
				launcher.highlightMenuItem("-1");
				break;
			case HIDE_MALL:
				hideMallNewIcon();
				break;
			case COVER_BUTTON:
				Bundle data = msg.getData();
				String index = (String) data.get("Content");
				launcher.highlightMenuItem(index);
				break;
			// Content is placed inside single quotes in the script, so the callback receives it as
			// a JavaScript string.
			case SUCCESS_INVATE:
				data = msg.getData();
				String size = (String) data.get("Content");
				((WebView) launcher.mViewSwitcher.getCurrentView())
						.loadUrl("javascript:Mojo.gap.inviteCallback('" + size
								+ "')");
				CommonFunction.showToast(launcher,
						launcher.getString(R.string.invite_success));
				break;
			case OBTAIN_CHANNEL_ID:
				((WebView) launcher.mViewSwitcher.getCurrentView())
						.loadUrl("javascript:Mojo.gap.getChannelIdCallback('mojo_channelid', '"
								+ AppConfig.getInstance().getChannelId() + "')");
				break;
			// Content is parsed as a URI and handed to whatever activity handles ACTION_VIEW for
			// it.
			case OPEN_APP_COMMENT:
				data = msg.getData();
				String url = (String) data.get("Content");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				launcher.startActivity(intent);
				break;
			case RECHARDGE_CALLBACK:
				((WebView) launcher.mViewSwitcher.getCurrentView())
						.loadUrl("javascript:Mojo.gap.rechargeCallback();");
				break;
			// The installed app version is reported to the page as its page version.
			case GET_WEBVERSION:
				String appVersion = CommonFunction.getAppVersion(launcher,
						launcher.getPackageName());
				((WebView) launcher.mViewSwitcher.getCurrentView())
						.loadUrl("javascript:Mojo.gap.getPageVersionCallback('mojo_pageVersion','"
								+ appVersion + "');");
			}
		}
		super.handleMessage(msg);
	}
}
