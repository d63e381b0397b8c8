/*
 * Runs one device-info sync off the main thread. It fills the DeviceInfo's shared deviceParams,
 * serialises them to JSON, then encrypts, Base64-encodes and posts them to the stored url. A 200
 * or 201 reply records a sync flag in SharedPreferences, and in every case the listener is told
 * whether the post succeeded. Any exception, from collection through the request, ends the attempt
 * with success false.
 */
package com.dornetia.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;

class DeviceInfoSyncTask extends AsyncTask<Void ,Void, Void> {
    final DeviceInfo deviceInfo;

    DeviceInfoSyncTask(DeviceInfo deviceInfo) {
        this.deviceInfo =deviceInfo;
    }

    @SuppressLint("NewApi")
    private void collectDeviceInfo() throws JSONException {
        String macAddr = deviceInfo.getMacAddress();
        if (!"".equals(macAddr) && macAddr != null) {
            deviceInfo.deviceParams.put("mac", macAddr);
        }
        String imei = deviceInfo.getImei();
        if (!"".equals(imei) && imei != null) {
            deviceInfo.deviceParams.put("imei", imei);
        }
        String imsi = deviceInfo.getImsi();
        if (!"".equals(imsi) && imsi != null) {
            deviceInfo.deviceParams.put("imsi", imsi);
        }
        String udid = deviceInfo.getUdid();
        if (!"".equals(udid) && udid != null) {
            deviceInfo.deviceParams.put("oUdid", udid);
        }
        String model = deviceInfo.getModel();
        if (!"".equals(model) && model != null) {
            deviceInfo.deviceParams.put("dMod", model);
        }
        String lang = Locale.getDefault().getLanguage();
        if (!"".equals(lang) && lang != null) {
            deviceInfo.deviceParams.put("lang", lang);
        }
        String countryCD = Locale.getDefault().getCountry();
        if (!"".equals(countryCD) && countryCD != null) {
            deviceInfo.deviceParams.put("mCountryCD", countryCD);
        }
        String tz = TimeZone.getDefault().getID();
        if (!"".equals(tz) && tz != null) {
            deviceInfo.deviceParams.put("tz", tz);
        }
        WindowManager wm = (WindowManager) DeviceInfo.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Always added, as width and height joined by an asterisk, for example 1080*1920.
        deviceInfo.deviceParams.put("dResln",size.x+"*"+size.y);
        String osVersion = deviceInfo.getOsVersion();
        if (!"".equals(osVersion) && osVersion != null) {
            deviceInfo.deviceParams.put("dSysVer", osVersion);
        }
        if (!"".equals(deviceInfo.channelId) && deviceInfo.channelId != null) {
            deviceInfo.deviceParams.put("channel_id", deviceInfo.channelId);
        }
        if (!"".equals(deviceInfo.productId) && deviceInfo.productId != null) {
            deviceInfo.deviceParams.put("pId", deviceInfo.productId);
        }
        if (!"".equals(deviceInfo.appVersion) && deviceInfo.appVersion != null) {
            deviceInfo.deviceParams.put("appVer", deviceInfo.appVersion);
        }
        if (!"".equals(deviceInfo.appId) && deviceInfo.appId != null) {
            deviceInfo.deviceParams.put("appId", deviceInfo.appId);
        }
        // Always added, whatever other fields were skipped.
        deviceInfo.deviceParams.put("pfm", "Android");
    }

    /**
     * Returns null in all cases. The outcome reaches the caller only through onSyncComplete, which
     * runs on the background thread, not the UI thread.
     */
    protected Void doSync(Void ... p) {
        boolean success =false;
        AndroidHttpClient httpClient = null;
        try {
            httpClient = AndroidHttpClient.newInstance("Mojo/Android");
            System.out.println(deviceInfo.url);
            HttpPost httpPost = new HttpPost(deviceInfo.url);
            // With sync disabled, a fresh DeviceInfo posts {}. Its 2 bytes encrypt to one 16-byte
            // block, which encodes to 24 Base64 characters.
            if (deviceInfo.syncEnabled) {
                collectDeviceInfo();
            }
            String info = deviceInfo.deviceParams.toString();
            AesEncryptor aesEncryptor = new AesEncryptor();
            byte[] key = "AES_KEY_16_BYTES".getBytes("UTF-8");
            // Both strings are 16 ASCII characters, giving the 16-byte key for AES-128 and the
            // 16-byte IV that CBC requires.
            byte[] iv = "AES_IV__16_BYTES".getBytes("ISO-8859-1");
            byte[] dataBuf = info.getBytes("UTF-8");
            aesEncryptor.setKeyAndIv(key, iv);
            byte[] result = aesEncryptor.encrypt(dataBuf);
            result = Base64.encode(result, Base64.NO_WRAP);
            // Base64 output is ASCII, so converting it to a string as ISO-8859-1 keeps every byte
            // unchanged.
            String text = new String(result, "ISO-8859-1");
            StringEntity se = new StringEntity(text);
            httpPost.setEntity(se);
            HttpResponse response = httpClient.execute(httpPost);
            // Only these two codes count as success. Any other code leaves success false and the
            // preferences untouched.
            if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 201) {
                SharedPreferences sp = DeviceInfo.activity.getSharedPreferences("deviceinfo_sync", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sp.edit();
                e.putBoolean("sync", true);
                // commit writes the flag before returning, on this background thread, and only
                // then is success set.
                e.commit();
                success =true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The client is still null if newInstance threw, so it is closed only when it was
            // created.
            if (httpClient != null) {
                httpClient.close();
            }
        }
        deviceInfo.listener.onSyncComplete(success);
        return null;
    }

       @Override
    protected  Void doInBackground(Void... voids) {
        return doSync(voids);
    }
}
