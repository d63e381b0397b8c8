/*
 * Covers paying through the bridge and the update check at start. Purchases reach the BDGameSDK
 * class, whose counters and answers the teardown resets, and a paid answer must make the page run
 * its recharge callback. Update behaviour is set on GameServer before the Launcher starts: a must
 * update is downloaded and handed to the installer, a normal one asks first, and a short or
 * sizeless download ends in an error dialog offering a retry. Dialog waits skip the download's
 * ProgressDialog, which is itself an AlertDialog.
 */
package com.dornetia.mojodroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.dornetia.mojodroid.gap.MojoGapHandler;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.ApkUpdater;
import com.dornetia.standin.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUpdateTest {

    private static final String RECHARGE = "javascript:Mojo.gap.rechargeCallback();";
    private static final String ENTRANCE = "http://localhost:8080/mojo/mobile/entrance";

    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        // BDGameSDK is used through static calls, so its counters and answers are cleared before
        // the next test.
        BDGameSDK.reset();
        LauncherHost.finish(controller);
    }

    @Test
    public void purchaseReachesBillingOnceASecondAndPaidCallsRechargeCallback() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        Launcher launcher = controller.get();
        MojoGapHandler gap = (MojoGapHandler) shadowOf(launcher.mWebView)
                .getJavascriptInterface("MojoGapHandler");

        // Two purchases within the same second reach billing once, with the first product; with no
        // paid answer set, the page stays on the entrance.
        gap.purchase("gold_60");
        gap.purchase("gold_300");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BDGameSDK.payCalls());
        assertEquals("gold_60", BDGameSDK.lastProductId());
        assertEquals(ENTRANCE, shadowOf(launcher.mWebView).getLastLoadedUrl());

        // Waiting more than a second lets the next purchase reach billing, and with a paid answer
        // set it loads the recharge callback.
        Thread.sleep(1100);
        BDGameSDK.answerPaidForTest(true);
        gap.purchase("gold_300");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, BDGameSDK.payCalls());
        assertEquals(RECHARGE, shadowOf(launcher.mWebView).getLastLoadedUrl());
    }

    @Test
    public void mustUpdateIsDownloadedUnderItsVersionAndHandedToInstaller() throws Exception {
        byte[] apk = new byte[150000];
        for (int i = 0; i < apk.length; i++) {
            // Byte i holds i cast to a byte, so the content repeats every 256 bytes and a shifted
            // or missing chunk fails the array comparison.
            apk[i] = (byte) i;
        }
        GameServer.setUpdate("2.0", "must", apk);
        controller = LauncherHost.start();
        Launcher launcher = controller.get();
        LauncherHost.runUntil(
                () -> shadowOf(launcher).peekNextStartedActivityForResult() != null, 20000);

        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The file sits in the upgrade folder under a name built from the version: 2.0 gives
        // sanguolaile_v2.0.apk.
        File file = new File(ApkUpdater.getUpgradeDir(launcher.getPackageName()),
                "sanguolaile_v2.0.apk");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(file), intent.getData());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void normalUpdateAsksFirstAndLaterLoadsEntrance() throws Exception {
        GameServer.setUpdate("2.0", "normal", new byte[1000]);
        controller = LauncherHost.start();
        Launcher launcher = controller.get();
        AlertDialog ask = waitForDialog();
        assertEquals(launcher.getString(R.string.upgrade_need_message),
                shadowOf(ask).getMessage().toString());

        // Declining with the negative button goes on to the entrance, and no download path may
        // ever be requested.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LauncherHost.runUntil(() -> shadowOf(launcher.mWebView).getLastLoadedUrl() != null, 5000);
        assertEquals(ENTRANCE, shadowOf(launcher.mWebView).getLastLoadedUrl());
        assertFalse(GameServer.requests().toString().contains("/mojo/client/download/"));
    }

    @Test
    public void truncatedDownloadFailsWithIncompleteMessageAndOffersRetry() throws Exception {
        GameServer.setUpdate("2.0", "must", new byte[150000]);
        GameServer.setTruncateDownload(true);
        controller = LauncherHost.start();
        Launcher launcher = controller.get();
        AlertDialog error = waitForDialog();

        assertEquals(launcher.getString(R.string.incomplete_download),
                shadowOf(error).getMessage().toString());
        assertEquals(launcher.getString(R.string.retry),
                error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(launcher).peekNextStartedActivityForResult());

        // a download of unknown size fails the same way
        GameServer.setUpdate("2.0", "must", new byte[0]);
        // Retry downloads again, now an empty update; the wait skips the first error and the new
        // try's progress dialog.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != error
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 20000);
        assertEquals("file size unknown",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The latest dialog other than the download's progress dialog. */
    private static AlertDialog waitForDialog() throws Exception {
        LauncherHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
