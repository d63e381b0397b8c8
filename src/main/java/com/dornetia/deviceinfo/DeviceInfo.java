/*
 * Gathers identifiers and properties of the device and app for a sync request, and starts that
 * request. The constructor stores the activity in a static field that the UDID lookup, the
 * system-service getters and DeviceInfoSyncTask all read, so one instance must be constructed
 * before any of them runs. Setters fill the app fields that the sync task copies into
 * deviceParams. syncDeviceInfo hands this object to a new background task, which reports back
 * through the stored SyncCallback.
 */
package com.dornetia.deviceinfo;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.dornetia.redpush.PushUtils;
import com.dornetia.redpush.resource.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {

    static Activity activity;
    String channelId = "0";
    /**
     * When false, the sync task skips collecting fields and posts deviceParams as it stands.
     */
    boolean syncEnabled = true;
    String productId = "";
    String appVersion = "1.0";
    String appId = "";
    /**
     * Shared across syncs: each collection overwrites the same keys, so values from a previous run
     * remain until replaced.
     */
    JSONObject deviceParams = new JSONObject();
    String url;
    SyncCallback listener;

    public DeviceInfo(Activity activity, String url, SyncCallback listener){
        DeviceInfo.activity = activity;
        this.url = url;
        this.listener = listener;
        PushUtils.setAppContext(DeviceInfo.activity.getApplicationContext());
    }

    /**
     * Reads the id from the first line of a hidden file, in external storage when it is mounted
     * and otherwise in the activity cache directory. A missing file or an empty first line gets a
     * new 32-character hex id (a UUID with hyphens removed), which is written back. Failures are
     * caught. The result is empty if building the path or reading failed, or the new unsaved id if
     * only the write failed, in which case the next call makes a different id.
     */
    public static String getOrCreateUdid(){
        String id = "";
        File file;
        try{
            String sdState = Environment.getExternalStorageState();
            String udidConfigFile =
                sdState.equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsoluteFile()
                    + File.separator + "."+AppConfig.fileNamePrefix()+"_push.txt"
                : activity.getCacheDir().getAbsoluteFile() + File.separator
                    + "."+AppConfig.fileNamePrefix()+"_push.txt";

            file = new File(udidConfigFile);
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line = br.readLine();
                br.close();
                if (line != null && line.length() > 0) {
                    id = line;
                    return id;
                }
            } else {
                file.createNewFile();
            }
            id = UUID.randomUUID().toString().replaceAll("-", "").trim();
            try{
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write(id);
                bw.flush();
                bw.close();
            }catch (Throwable t){
                t.printStackTrace();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return id;
    }

    final String getUdid() {
        return getOrCreateUdid();
    }

    public void syncDeviceInfo() {
        new DeviceInfoSyncTask(this).execute();
    }

    public void setChannelId(String chanId) {
        channelId = chanId;
    }

    /**
     * Returns empty if the wifi service call throws. The value from WifiInfo can still be null,
     * which callers check.
     */
    public String getMacAddress() {
        String macAddress = "";
        try{
            WifiManager wifiMan = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            macAddress = wifiInf.getMacAddress();
        }catch(Exception e){
            e.printStackTrace();
         }
        return macAddress;
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Unlike getMacAddress, nothing here is caught, so a failure reaches the caller.
     */
    public String getImei() {
        TelephonyManager telManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telManager.getDeviceId();
        return deviceId;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public String getImsi() {
        TelephonyManager telManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        return imsi;
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

}
