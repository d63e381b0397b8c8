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
    final DeviceInfo pi;

    DeviceInfoSyncTask(DeviceInfo pi) {
        this.pi =pi;
    }

    @SuppressLint("NewApi")
    private void collectDeviceInfo() throws JSONException {
        String macAddr = pi.getMacAddress();
        if (!"".equals(macAddr) && macAddr != null) {
            pi.deviceParams.put("mac", macAddr);
        }
        String imei = pi.getImei();
        if (!"".equals(imei) && imei != null) {
            pi.deviceParams.put("imei", imei);
        }
        String imsi = pi.getImsi();
        if (!"".equals(imsi) && imsi != null) {
            pi.deviceParams.put("imsi", imsi);
        }
        String udid = pi.getUdid();
        if (!"".equals(udid) && udid != null) {
            pi.deviceParams.put("oUdid", udid);
        }
        String model = pi.getModel();
        if (!"".equals(model) && model != null) {
            pi.deviceParams.put("dMod", model);
        }
        String lang = Locale.getDefault().getLanguage();
        if (!"".equals(lang) && lang != null) {
            pi.deviceParams.put("lang", lang);
        }
        String countryCD = Locale.getDefault().getCountry();
        if (!"".equals(countryCD) && countryCD != null) {
            pi.deviceParams.put("mCountryCD", countryCD);
        }
        String tz = TimeZone.getDefault().getID();
        if (!"".equals(tz) && tz != null) {
            pi.deviceParams.put("tz", tz);
        }
        WindowManager wm = (WindowManager) DeviceInfo.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        pi.deviceParams.put("dResln",size.x+"*"+size.y);
        String osVersion = pi.getOsVersion();
        if (!"".equals(osVersion) && osVersion != null) {
            pi.deviceParams.put("dSysVer", osVersion);
        }
        if (!"".equals(pi.channelId) && pi.channelId != null) {
            pi.deviceParams.put("channel_id", pi.channelId);
        }
        if (!"".equals(pi.productId) && pi.productId != null) {
            pi.deviceParams.put("pId", pi.productId);
        }
        if (!"".equals(pi.appVersion) && pi.appVersion != null) {
            pi.deviceParams.put("appVer", pi.appVersion);
        }
        if (!"".equals(pi.appId) && pi.appId != null) {
            pi.deviceParams.put("appId", pi.appId);
        }
        pi.deviceParams.put("pfm", "Android");
    }

    protected Void doSync(Void ... p) {
        boolean issuccess =false;
        AndroidHttpClient httpClient = null;
        try {
            httpClient = AndroidHttpClient.newInstance("Mojo/Android");
            System.out.println(pi.url);
            HttpPost httpGet = new HttpPost(pi.url);
            if (pi.syncEnabled) {
                collectDeviceInfo();
            }
            String info = pi.deviceParams.toString();
            AesEncryptor aesEncryptor = new AesEncryptor();
            byte[] _key_ = "AES_KEY_16_BYTES".getBytes("UTF-8");
            byte[] _iv_ = "AES_IV__16_BYTES".getBytes("ISO-8859-1");
            byte[] dataBuf = info.getBytes("UTF-8");
            aesEncryptor.setKeyAndIv(_key_, _iv_);
            byte[] result = aesEncryptor.encrypt(dataBuf);
            result = Base64.encode(result, Base64.NO_WRAP);
            String text = new String(result, "ISO-8859-1");
            StringEntity se = new StringEntity(text);
            httpGet.setEntity(se);
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 201) {
                SharedPreferences sp = DeviceInfo.activity.getSharedPreferences("deviceinfo_sync", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sp.edit();
                e.putBoolean("sync", true);
                e.commit();
                issuccess =true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.close();
            }
        }
        pi.listener.onSyncComplete(issuccess);
        return null;
    }

       @Override
    protected  Void doInBackground(Void... voids) {
        return doSync(voids);
    }
}
