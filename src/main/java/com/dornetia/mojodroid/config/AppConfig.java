/*
 * Holds the app's server addresses, ports, menu entries and service ids, read from a properties
 * resource on the classpath into one shared instance. getInstance creates the instance lazily, and
 * loadProperties must then be called. Until it runs, the getters return null or zero, and the menu
 * index returns its default of 6. Most URLs are built by appending a relative-path property to
 * host_url, and a few to backend_url, so those base values are read first.
 */
package com.dornetia.mojodroid.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class AppConfig {
	private String cachedPageVersion;
	private String proxyBackendServer;
	private int proxyBackendPort;
	private int proxyLocalhostPort;
	private String entityImageRelativePath;
	private int gameServerPort;
	private ArrayList  menuItemUrls;
	private ArrayList menuItemRelurls;
	private String cacheFolder;
	private String hostUrl;
	private String backendUrl;
	private String entranceUrl;
	private String entranceRelurl;
	private String standardUrl;
	private String standardRelurl;
	private String registUrl;
	private String registRelurl;
	private String clientVersionCheckUrl;
	private String clientVersionCheckRelurl;
	private String notifyOnlineUrl;
	private String notifyOnlineRelurl;
	private String menuItemUrl;
	private String menuItemUrlRelurl;
	private String deviceSyncUrl;
	private String proxyBackendUrl;
	private String pageVersionCheckRelurl;
	private String pageVersionCheckUrl;
	private String iapReceiptVerifyRelurl;
	private String iapReceiptVerifyUrl;
	private String iapProductInfoRelurl;
	private String iapRmSyncUrl;
	private String iapRmSyncRelurl;
	private String apnsRegistUrl;
	private String apnsRegistRelurl;
	private String unifiedUrl;
	private String unifiedRelurl;
	private String maintainUrl;
	private String maintainRelurl;
	private String facebookAppId;
	private String oauthUrl;
	private String incrossAppId;
	private String tstoreUrl;
	private String tstorePurchaseRelurl;
	private String tstoreV3Url;
	private String tstorePurchaseRelurlV3;
	private String gcmRelurl;
	private String gcmUrl;
	private String channelId;
	private String tapjoyAppId;
	private String tapjoyAppSecretKey;
	private String chartboostAppId;
	private String chartboostAppSignature;
	private String sponsorPayAppId;
	private String sponsorPayUserId;
	private String sponsorPayToken;
	private String cdnUrl;
	private String cdnPattern;
	private String cdnBackendServer;
	private String trackingUrl;
	
	/**
	 * This default is kept only if loading stops before menu_more_index is parsed.
	 */
	private int menuMoreIndex = 6;
	private int menuItemCount;
	private static AppConfig instance;
	
	private AppConfig(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static AppConfig getInstance(){
		if(instance==null){
			instance = new AppConfig();
		}
		return instance;
	}
	
	public String getOauthUrl(){
		return this.oauthUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * Each call starts new menu lists, so lists returned by earlier getter calls keep their old
	 * entries.
	 */
	@SuppressWarnings("unused")
	public void loadProperties() {
		menuItemUrls = new ArrayList();
		this.menuItemRelurls = new ArrayList();

		Properties properties = null;

		try {
			// properties is created before the resource is opened. Even when the resource is
			// absent and load throws, the second block reads from an empty set rather than null.
			properties = new Properties();
			InputStream in = this.getClass().getResourceAsStream(
					"/com/dornetia/mojodroid/config/config.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A single try covers all fields in order. The first integer property that is missing or
		// not numeric throws, leaving every field after it unset while earlier ones keep their
		// values.
		try {
			sponsorPayAppId = properties.getProperty("sponsor_pay_app_id");
			sponsorPayUserId = properties.getProperty("sponsor_pay_user_id");
			sponsorPayToken = properties.getProperty("sponsor_pay_token");
			
			// This is the first integer parse. With no properties loaded, loading stops here after
			// only the three values above are read.
			gameServerPort =  Integer.valueOf(properties.getProperty("game_server_port"));
			
			cacheFolder = properties.getProperty("cache_folder");

			hostUrl = properties.getProperty("host_url");

			backendUrl = properties.getProperty("backend_url");
			
			cdnUrl = properties.getProperty("cdn_url");
			
			cdnPattern = properties.getProperty("cdn_pattern");
			
			cdnBackendServer = properties.getProperty("cdn_backend_server");
			
			entranceRelurl = properties.getProperty("entrance_relurl");
			// Concatenation turns a missing part into the text null, so an absent entrance_relurl
			// gives hostUrl followed by null.
			this.entranceUrl = this.hostUrl + this.entranceRelurl;
			
			standardRelurl = properties.getProperty("standard_reurl");
			standardUrl = this.hostUrl + this.standardRelurl;
			
			registRelurl = properties.getProperty("regist_relurl");
			registUrl = this.hostUrl + this.registRelurl;

			// Parsed before the loop that uses it. A missing count stops loading here, so no menu
			// entries are added.
			menuItemCount = Integer.valueOf(properties.getProperty("menu_item_count"));

			menuMoreIndex = Integer.valueOf(properties.getProperty("menu_more_index"));
			
			String menuUrl;
			// Reads menu_item_relurl_1 through menu_item_relurl_N, where N is menu_item_count. A
			// missing entry is stored as empty, so its full URL is hostUrl alone. With a count of
			// 3 and only entries 1 and 3 present, the relurls become [a, empty, c].
			for (int i = 0; i < this.menuItemCount; i++) {
				menuUrl = properties.getProperty("menu_item_relurl_"+(i+1));
				if(menuUrl==null){
					menuUrl = "";
				}
				this.menuItemRelurls.add(menuUrl);
				this.menuItemUrls.add(this.hostUrl
						+ menuUrl);
			}
			
			// Reached when the count is zero or negative. One entry is added from
			// menu_item_relurl_1, or from the entrance relurl if that is absent, while
			// menuItemCount stays at its parsed value.
			if(menuItemUrls.size()==0){
				menuUrl = properties.getProperty("menu_item_relurl_1");
				if(menuUrl==null){
					menuUrl = this.entranceRelurl;
				}
				this.menuItemRelurls.add(menuUrl);
				this.menuItemUrls.add(this.hostUrl
						+ menuUrl);
			}

			clientVersionCheckRelurl = properties.getProperty("client_version_check_relurl");
			// Built on backendUrl rather than hostUrl, unlike the neighbouring URLs.
			clientVersionCheckUrl = this.backendUrl
					+ this.clientVersionCheckRelurl;
			
			notifyOnlineRelurl = properties.getProperty("notify_online_relurl");
			notifyOnlineUrl = this.hostUrl + this.notifyOnlineRelurl;
			
			menuItemUrlRelurl = properties.getProperty("menu_item_url_relurl");
			menuItemUrl = this.hostUrl + this.menuItemUrlRelurl;
			
			String deviceSyncAddress = properties.getProperty("device_sync_address");
			// Read from device_sync_address, and no relative-path field is kept for it.
			deviceSyncUrl = this.hostUrl + deviceSyncAddress;
			
			pageVersionCheckRelurl = properties.getProperty("page_version_check_relurl");
			iapReceiptVerifyRelurl = properties.getProperty("iap_receipt_verify_relurl");
			iapReceiptVerifyUrl = this.hostUrl + this.iapReceiptVerifyRelurl;
			iapProductInfoRelurl = properties.getProperty("iap_product_info_relurl");
			// Built from the relative path read a few lines above, and that path is reused below
			// for the proxy URL.
			pageVersionCheckUrl = this.hostUrl + this.pageVersionCheckRelurl;
			
			iapRmSyncRelurl = properties.getProperty("iap_rm_sync_relurl");
			iapRmSyncUrl = this.hostUrl + this.iapRmSyncRelurl;
			
			apnsRegistRelurl = properties.getProperty("apns_regist_relurl");
			apnsRegistUrl = this.hostUrl + this.apnsRegistRelurl;
			
			unifiedRelurl = properties.getProperty("unified_relurl");
			unifiedUrl = this.hostUrl + this.unifiedRelurl;
			
			maintainRelurl = properties.getProperty("maintain_relurl");
			maintainUrl = this.hostUrl + this.maintainRelurl;
			
			facebookAppId = properties.getProperty("facebook_app_id");
			
			this.cachedPageVersion = properties.getProperty("cached_page_version");
			
			this.proxyBackendServer = properties.getProperty("proxy_backend_server");
			// Both ports must be numeric. A failure here leaves the proxy URL and every field
			// after it unset.
			this.proxyBackendPort = Integer.valueOf(properties.getProperty("proxy_backend_port"));
			this.proxyLocalhostPort = Integer.valueOf(properties.getProperty("proxy_localhost_port"));
			
			// Joins backendUrl, a colon, the proxy backend port and the page version path. For
			// example, backend B, port 8080 and path /p give B:8080/p.
			this.proxyBackendUrl = this.backendUrl+":"+this.proxyBackendPort + this.pageVersionCheckRelurl;
			
			this.oauthUrl = properties.getProperty("oauth_url");
			
			this.entityImageRelativePath = properties.getProperty("entity_image_relative_path");
			
			this.incrossAppId = properties.getProperty("incross_app_id");
			
			tstorePurchaseRelurl = properties.getProperty("tstore_purchase_relurl");
			tstoreUrl = this.hostUrl + this.tstorePurchaseRelurl;
			
			tstorePurchaseRelurlV3 = properties.getProperty("tstore_purchase_relurlv3");
			tstoreV3Url = this.hostUrl + this.tstorePurchaseRelurlV3;
			
			gcmRelurl = properties.getProperty("gcm_relurl");
			gcmUrl = this.hostUrl + this.gcmRelurl;
			
			// Stored as given, so a missing key leaves it null.
			this.channelId = properties.getProperty("channel_id");
			
			this.tapjoyAppId = properties.getProperty("tapjoy_app_id");
			this.tapjoyAppSecretKey = properties.getProperty("tapjoy_app_secret_key");
			
			this.chartboostAppId = properties.getProperty("chartboost_app_id");
			this.chartboostAppSignature = properties.getProperty("chartboost_app_signature");

			this.trackingUrl = properties.getProperty("tracking_url");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public String getDeviceSyncUrl() {
		return deviceSyncUrl;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public String getGcmUrl() {
		return gcmUrl;
	}

	public int getMenuItemCount() {
		return menuItemCount;
	}
	
	public int getMenuMoreIndex(){
		return menuMoreIndex;
	}

	/**
	 * Returns the list held by this instance, not a copy, so changes made by a caller show in
	 * later calls until the next load.
	 */
	public ArrayList getMenuItemRelurls() {
		return menuItemRelurls;
	}

	public ArrayList getMenuItemUrls() {
		return menuItemUrls;
	}

	public String getCacheFolder() {
		return cacheFolder;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getBackendUrl() {
		return backendUrl;
	}

	public String getCdnUrl() {
		return cdnUrl;
	}
	
	public String getCdnPattern() {
		return cdnPattern;
	}

	public String getCdnBackendServer() {
		return cdnBackendServer;
	}

	public String getEntranceRelurl() {
		return entranceRelurl;
	}

	public String getEntranceUrl() {
		return entranceUrl;
	}

	public String getStandardRelurl() {
		return standardRelurl;
	}

	public String getRegistUrl() {
		return registUrl;
	}

	public String getProxyBackendUrl() {
		return proxyBackendUrl;
	}

	public String getClientVersionCheckUrl() {
		return clientVersionCheckUrl;
	}
	
	public String getUnifiedUrl() {
		return unifiedUrl;
	}
	
	public String getMaintainUrl() {
		return maintainUrl;
	}
	
	public String getMaintainRelurl() {
		return maintainRelurl;
	}

	public String getCachedPageVersion() {
		return cachedPageVersion;
	}
	
	public String getProxyBackendServer(){
		return proxyBackendServer;
	}

	public int getProxyBackendPort(){
		return proxyBackendPort;
	}

	public int getProxyLocalhostPort(){
		return proxyLocalhostPort;
	}

}
