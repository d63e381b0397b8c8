package com.dornetia.mojodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dornetia.mojodroid.gap.MojoGapHandler;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.util.AppState;
import com.dornetia.redpush.PushUtils;
import com.dornetia.standin.GameServer;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest {

    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        LauncherHost.finish(controller);
        AppState.playerId = null;
    }

    private SharedPreferences syncPrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("deviceinfo_sync", Context.MODE_PRIVATE);
    }

    @Test
    public void startSyncsEncryptedDeviceFactsAndRemembersSuccess() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        LauncherHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success is read from the stored flag, so the loop waits until the sync reply has
                // been handled, not only until the body has been sent.
                return syncPrefs().getBoolean("sync", false);
            }
        }, 20000);
        List<String> bodies = GameServer.syncBodies();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The newest recorded body must be Base64 text of AES/CBC ciphertext with PKCS5 padding
        // under this key and IV; decrypting it must yield the device facts as JSON.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes("UTF-8"), "AES"),
                new IvParameterSpec("AES_IV__16_BYTES".getBytes("ISO-8859-1")));
        JSONObject facts = new JSONObject(new String(aes.doFinal(
                Base64.getDecoder().decode(bodies.get(bodies.size() - 1))), "UTF-8"));
        assertEquals("Android", facts.getString("pfm"));
        assertEquals("BD0001", facts.getString("channel_id"));
        assertEquals("1.0", facts.getString("appVer"));
        // oUdid must equal the id that PushUtils.getDeviceId reports.
        assertEquals(PushUtils.getDeviceId(), facts.getString("oUdid"));
    }

    @Test
    public void refusedSyncIsNotRemembered() throws Exception {
        GameServer.setRefuseSync(true);
        // The entrance loads after the start's later tasks, which queue behind the sync task.
        controller = LauncherHost.startUntilLoaded();
        assertFalse(GameServer.syncBodies().isEmpty());
        assertFalse(syncPrefs().contains("sync"));
    }

    @Test
    public void bindPlayerIdToDeviceReportsPlayerWithDeviceId() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        MojoGapHandler bridge = (MojoGapHandler) shadowOf(controller.get().mWebView)
                .getJavascriptInterface("MojoGapHandler");
        bridge.bindPlayerIdToDevice("p42");
        LauncherHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GameServer.reports().isEmpty();
            }
        }, 20000);
        Map<String, String> report = GameServer.reports().get(0);
        assertEquals("p42", report.get("playerId"));
        assertEquals(PushUtils.getDeviceId(), report.get("deviceId"));
        assertEquals("p42", AppState.playerId);
    }

    @Test
    public void installReferrerWithGuidIsTrackedAndWithoutGuidIsNot() throws Exception {
        // Only prepare runs and no activity is built, so the referrer broadcasts must be handled
        // without a started Launcher.
        LauncherHost.prepare();
        // The first referrer has no guid and must lead to no tracking; the second carries one.
        sendReferrer("utm_source=x&utm_medium=y");
        sendReferrer("utm_source=x&guid=g123");
        LauncherHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GameServer.trackings().isEmpty();
            }
        }, 20000);
        // After the first tracking arrives, a short pause gives any further tracking time to
        // arrive, so a count of one shows the guid-less referrer sent nothing.
        Thread.sleep(300);
        assertEquals(1, GameServer.trackings().size());
        assertEquals("g123", GameServer.trackings().get(0).get("guid"));
    }

    private void sendReferrer(String referrer) throws Exception {
        // The referrer is URL-encoded so that its & and = travel as one extra value; idling after
        // sending lets the receiver run before the next broadcast.
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", URLEncoder.encode(referrer, "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
