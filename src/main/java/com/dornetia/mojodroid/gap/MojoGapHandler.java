/*
 * Backs a set of commands from the game page with native behaviour: each public method becomes a
 * message to the launcher activity, a saved setting, a call on the sound service, a video clip, or
 * a view change posted to the UI thread. The constructor builds one snapshot of device and locale
 * values as key=value strings, and getSystemProperty answers lookups from it. Methods that use
 * mActivity need the constructor that takes a Launcher, because the no-argument one leaves it
 * null. Several methods only log or do nothing. loadFinished reports back to the page by running
 * script in the front WebView.
 */
package com.dornetia.mojodroid.gap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.MessageHandler;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.AppState;
import com.dornetia.mojodroid.util.CommonFunction;
import com.dornetia.mojodroid.util.DebugLog;
import com.dornetia.mojodroid.util.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MojoGapHandler {

	/**
	 * Wall-clock millis of the last accepted purchase; starting at 0 lets the first call through,
	 * since currentTimeMillis() minus 0 is far above 1000.
	 */
	private long lastPurchaseTimeStamp = 0;
	
	/**
	 * "key=value" pieces from the constructor's '&' split; stays null if building the snapshot
	 * threw, and getSystemProperty then always returns its default.
	 */
	private String[] systemInfo;
	
	private Launcher mActivity;
	
	public MojoGapHandler(){
		try {
			// Requires Launcher.instance to be set already, or the exception is caught below and
			// systemInfo stays null; mojo_odin1 appears twice, and lookups stop at the first
			// match, so the hashed value is the one returned.
			systemInfo = ("mojo_initial_flag=1"
					+ "&mojo_iso_country_code=" + CommonFunction.getSimCountry()
					+ "&mojo_locale_country_code=" + CommonFunction.getCountryCode(Launcher.instance.getApplication())
					+ "&mojo_locale_currency_symbol="  + CommonFunction.getCurrencyCode(Launcher.instance.getApplication())
					+ "&mojo_mobile_country_code=" + CommonFunction.getMobileCountryCode(Launcher.instance.getApplication())
					+ "&mojo_mobile_network_code=" + CommonFunction.getMobileNetworkCode(Launcher.instance.getApplication())
					+ "&mojo_model=" + CommonFunction.getDeviceModel()
					+ "&mojo_normal_odin1=" + CommonFunction.getMd5MacAddress()
					+ "&mojo_odin1=" + CommonFunction.getHashedMacAddress()
					+ "&mojo_open_udid=" + CommonFunction.getUdid()
					+ "&mojo_sysver=" +CommonFunction.getOsVersion()
					+ "&mojo_odin1=" +CommonFunction.getMd5MacAddress()
					+ "&mojo_mac=" +CommonFunction.getMacAddress()
			).split("[&]");
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public MojoGapHandler(Launcher activity){
		// Runs the snapshot first, so systemInfo is filled before the activity is stored.
		this();
		mActivity = activity;
	}
	
	/**
	 * Checks bundled assets before the external cache; gives an asset-relative "cache/<name>"
	 * path, an absolute external path, or null when neither holds the file.
	 */
	private String hasFile(String filename) {
		return hasFileInAsset(filename)?"cache/" + filename :
			hasFileInSDCard(filename)? (Launcher.instance.mExternalCachePath + "/" + filename):
				null;
	}
	
	private boolean hasFileInAsset(String filename) {
		boolean result = false;
		InputStream in = null;
		try{
			in = Launcher.instance.getAssets().open("cache/" + filename);
			if(in == null)
				result = false;
			else
				result = true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally
		{
			// The stream is opened only to test existence, so it is closed right away.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	private boolean hasFileInSDCard(String filepath) {
		return new File(Launcher.instance.mExternalCachePath + "/" + filepath).exists();		
	}
	
	private void loadFinished(String filepath, String returnstr){
		try {
			WebView frontwebview = Launcher.instance.getFrontWebView();
			// Tells the page the resource at filepath finished, with status '1'; any Throwable is
			// swallowed, so a failing WebView never reaches the caller.
			if(frontwebview!=null) frontwebview.loadUrl("javascript:Mojo.gap.loadresourcecallback('"+filepath+"','1');");
		} catch (Throwable t) {
		}
	}
	
	/*****************************
	 * MOJO DROID EXTENSIONS
	 *****************************/
	public String getDomain() {
		return AppConfig.getInstance().getProxyBackendServer();
	}
	
	public void getPageVersion() {
		mActivity.sendMsg(MessageHandler.GET_WEBVERSION, null);
	}
	
	
	public void getChannelId() {
		mActivity.sendMsg(MessageHandler.OBTAIN_CHANNEL_ID, null);
	}
	
	public void inviteFriends() {}
	
	public void openurl(String str) {
		boolean ratingLink=false;
		if(str!=null&&!"".equals(str))
		{
			DebugLog.logError(str);
			if(str.startsWith("mojo_")){
				// replace() removes every "mojo_" in the string, not only the prefix, and marks
				// the request as a rating link.
				str = str.replace("mojo_", "");
				ratingLink=true;
			}
			if(str.contains("localhost:8080")){
				str = str.replace("localhost:8080",AppConfig.getInstance().getProxyBackendServer()+":"+AppConfig.getInstance().getProxyBackendPort());
			}
			if(!str.startsWith("http"))
			{
				// Any non-http string is discarded entirely and replaced with the backend root
				// URL, not prefixed.
				str ="http://" + AppConfig.getInstance().getProxyBackendServer()+ ":" + AppConfig.getInstance().getProxyBackendPort();
			}
			if(ratingLink)
			{
				// A rating link opens the rating flow, and the rewritten URL is not used; only
				// other URLs are sent to the activity.
				CommonFunction.rateApp();
				
			}else
			{
				mActivity.sendMsg(MessageHandler.OPEN_APP_COMMENT, str);
			}
		}
	}
	
	public void facebookLogin() {
		mActivity.sendMsg(MessageHandler.LOGIN_FACEBOOK, null);
	}
	
	public void updatePurchaseStatus(String success) {}
	
	public void openTpMoreApp() {}
	
	public void openTpCenter() {}
	
	public void openTpRankView() {}
	
	public void openTpActivityCenter() {}
	
	public String getRechargeInfo(String key){
		DebugLog.logDebug(key);
		return null;
	}
	
	public String getSystemProperty(String key, String defaultValue) {
		try {
			if(systemInfo != null){
				for (String info : systemInfo) {
					// Prefix match, not exact: the key "mojo_mo" hits mojo_mobile_country_code
					// before mojo_model because it comes first in the snapshot.
					if(info.startsWith(key))
					{
						// An empty value such as "mojo_model=" splits to one element, so [1]
						// throws; the catch then makes the method return defaultValue.
						return info.split("=")[1];
					}
				}
			}	
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		
		return defaultValue;
		
	}
	
	public void openTpCenter(String uid) {
		DebugLog.logDebug("openTpCenter ... ... ...");
	}
	
	public void bindUser(String userId, String userName, String userLevel){
		//reg user on redpush server
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("userId", userId);
		params.put("userLevel", userLevel);
		params.put("userName", userName);
		
		try {
			
			// Registers the user with the push service using the launcher's channel and this
			// package's versionName; a missing package or a registration failure is only logged.
			com.dornetia.redpush.resource.AppConfig.register(userId, Launcher.channel, Launcher.instance.getPackageManager().getPackageInfo(Launcher.instance.getPackageName(), 0).versionName, Launcher.instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void bindUser(String playerId) {
		// Only records the id; bindPlayerIdToDevice also reports it.
		AppState.playerId = playerId; 
	}
	
	public void bindPlayerIdToDevice(String playerId) {
		try {
			AppState.playerId = playerId;
			CommonFunction.reportUser(mActivity, playerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadresource(String filepath, String type) {}
	
	public void clearCache() {
		if(CommonFunction.isExternalStorageMounted()){
			// Clears <external storage>/Android/data/<package>/<cache folder>, and only while
			// external storage is mounted.
			CommonFunction.clearDirectory(Environment.getExternalStorageDirectory() + "/Android/data/" + mActivity.getApplicationContext().getPackageName() + File.separator + AppConfig.getInstance().getCacheFolder(), null);
		}
	}
	
	public void clearLoginCookie() {
		DebugLog.logDebug("clearlogincookie ... ... ...");
		// Removes every cookie in the app's CookieManager, not only login ones.
		CookieManager.getInstance().removeAllCookie();
	}
	
	@SuppressLint("NewApi")
	public void hardwareAccel(final String enable) {
		Launcher.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// setLayerType exists only from API 11. "0" selects software and "1" selects
				// hardware; any other value leaves the layer type unchanged.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					if ("0".equals(enable)) {
						// 不使用硬件加速
						Launcher.instance.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
					}
					if ("1".equals(enable)) {
						Launcher.instance.mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);  
					}
				}
			}
		});
	}
	
	public void enableBgMusic() {
		// The "bgmusic" setting is stored inverted: true means music is off, so enabling writes
		// false. The service prepares the track before resuming it.
		CommonFunction.setSettingBoolean(mActivity, "bgmusic", false);
		mActivity.getSoundServiceConnector().getService().prepareBgMusic();
		mActivity.getSoundServiceConnector().getService().resumeBgMusic();
	}
	
	public void disableBgMusic() {
		mActivity.getSoundServiceConnector().getService().pauseBgMusic();
		// Music is stopped before the flag is saved, so if getService() is still null the call
		// throws and the "off" setting is not written.
		mActivity.getSoundServiceConnector().getService().stopBgMusic();
		
		CommonFunction.setSettingBoolean(mActivity, "bgmusic", true);
	}
	
	public void blockbgmusic() {
		try {
			// Pauses only, without touching the saved setting, so unblockbgmusic can resume later;
			// failures are logged, not thrown.
			mActivity.getSoundServiceConnector().getService().pauseBgMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void unblockbgmusic() {
		try {
			mActivity.getSoundServiceConnector().getService().resumeBgMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void enableAnimation() {
		// Same inverted convention as "bgmusic": false means enabled. The same holds for
		// "effectsound" and "pushmessage".
		CommonFunction.setSettingBoolean(mActivity, "animation", false);
	}
	
	public void disableAnimation() {
		CommonFunction.setSettingBoolean(mActivity, "animation", true);
	}
	
	public void enableEffectSound() {
		CommonFunction.setSettingBoolean(mActivity, "effectsound", false);
	}
	
	public void disableEffectSound() {
		CommonFunction.setSettingBoolean(mActivity, "effectsound", true);
	}
	
	public void enablePushMessage() {
		CommonFunction.setSettingBoolean(mActivity, "pushmessage", false);
	}
	
	public void disablePushMessage() {
		CommonFunction.setSettingBoolean(mActivity, "pushmessage", true);
	}
	
	public void buffCut(String str) {
		DebugLog.logDebug("buffCut ... ... ...");
	}
	
	public void playBattleAnimation(String atk, String vict)
	{
		// Always plays the same clip; atk and vict do not affect which clip plays.
		VideoPlayer.playAnimation(R.raw.atktofort);
	}
	
	public void play()
	{
		VideoPlayer.playAnimation(R.raw.batkfromsierra);
	}
	
	public void playCompositeAnimation(String atk, String vict)
	{
		VideoPlayer.playAnimation(R.raw.compoanim);
	}
	
	public void playRobAnimation()
	{
		VideoPlayer.playAnimation(R.raw.atktofort);
	}
	
	public void playSound(String soundpath)
	{
		DebugLog.logDebug("PlaySound:"+soundpath);
		mActivity.getSoundServiceConnector().getService().playEffect(soundpath);
	}
	
	public void ratingInGooglePlay()
	{
		CommonFunction.showRatingDialog();
	}
	
	public void purchase(final String productId)
	{
		// ignore purchase requests within a second of the previous one
		if(System.currentTimeMillis()-lastPurchaseTimeStamp>1000){
			lastPurchaseTimeStamp = System.currentTimeMillis();
			mActivity.onPurchase(productId);
		}
	}
	
	public void rebirthAnimationPlay()
	{
		VideoPlayer.playAnimation(R.raw.qianghuadonghuasanbu);
	}
	
	public void rebirthAnimationPlay(String atk,String vict,String level)
	{
		VideoPlayer.playAnimation(R.raw.qianghuadonghuasanbu);
	}
	
	public void selectServer(final String serverUrl)
	{
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
				Launcher.instance.mWebView.loadUrl(serverUrl.replaceFirst(":\\d+", ""));
			}			
		});
	}
	
	public void showMallIcon(){
		mActivity.sendMsg(MessageHandler.SHOW_MALL, null);
	}
	
	public void hideMallIcon(){
		mActivity.sendMsg(MessageHandler.HIDE_MALL, null);
	}
	
	public void showMallIcon(String channelName)
	{
		DebugLog.logDebug("showMallIcon ... ... ...");
		
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
				// Assumes menu child 5 is the mall ImageView; hideMallIcon(String) swaps the same
				// view to the pressed image.
				ImageView iv = (ImageView)Launcher.instance.mMenuView.getChildAt(5);
				iv.setImageResource(R.drawable.ic_mall);
			}			
		});
	}
	
	public void hideMallIcon(String channelName)
	{
		DebugLog.logDebug("hideMallIcon ... ... ...");
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
				ImageView iv = (ImageView)Launcher.instance.mMenuView.getChildAt(5);
				iv.setImageResource(R.drawable.ic_mall_pressed);
			}			
		});
	}

	public void requestInput(String r) {}

	public void sendMicroBlog(String result) {}

	public void openForum(String url) {
		Uri uri = Uri.parse(url);
		Intent it  = new Intent(Intent.ACTION_VIEW,uri);
		mActivity.startActivity(it);
	}
	
	public void setLanguage(String language) {
		DebugLog.logDebug("setLanguage ... ... ...");
	}
	
	public void playIntensifyAnimation(String atk,String vict)
	{
		VideoPlayer.playAnimation(R.raw.qianghuadonghuasanbu);
	}
	
	public void playIntensifyAnimation()
	{
		VideoPlayer.playAnimation(R.raw.qianghuadonghuasanbu);
	}
	
	public void showbadge(String type)
	{
		mActivity.showbadge(type);
	}
	
	public void toPickServer()
	{
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
			}			
		});
	}

	public void highlightMenuItem(final int index) {
		// The index travels to the activity as a decimal string.
		mActivity.sendMsg(MessageHandler.COVER_BUTTON, String.valueOf(index));
	}
	
	public void lockRob(final String flag) {
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
				// Only "1" locks the rob button at menu child 2; any other value, including null,
				// shows it unlocked.
				if("1".equals(flag))	{
					((ImageView) Launcher.instance.mMenuView.getChildAt(2)).setImageResource(R.drawable.ic_rob_locked);
				}
				else
				{
					((ImageView) Launcher.instance.mMenuView.getChildAt(2)).setImageResource(R.drawable.ic_rob);
				}
			}			
		});
	}
	
	public void lockBattle(final String flag) 
	{
		Launcher.instance.runOnUiThread(new Runnable(){				
			@Override
			public void run() {
				// Unlike lockRob, a missing or non-ImageView child 3 is only logged here instead
				// of crashing the UI thread.
				try
				{
					if("1".equals(flag))	{
						((ImageView) Launcher.instance.mMenuView.getChildAt(3)).setImageResource(R.drawable.ic_fight_locked);
					}
					else
					{
						((ImageView) Launcher.instance.mMenuView.getChildAt(3)).setImageResource(R.drawable.ic_fight);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}			
		});
	}
	
	public void playLevelupAnimation(String level)
	{
		
	}
	public void playNiuDanAnimation(int type)
	{
		// Types 1 to 5 each pick a fixed clip; any other value plays nothing.
		switch(type){
		case 1:VideoPlayer.playAnimation(R.raw.xingyun);break;
		case 2:VideoPlayer.playAnimation(R.raw.jinpai);break;
		case 3:VideoPlayer.playAnimation(R.raw.zhuanshi);break;
		case 4:VideoPlayer.playAnimation(R.raw.fuwa);break;
		case 5:VideoPlayer.playAnimation(R.raw.huangjin);break;
		}
	}
	
}
