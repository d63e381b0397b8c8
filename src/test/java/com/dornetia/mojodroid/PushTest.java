package com.dornetia.mojodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.dornetia.deviceinfo.DeviceInfo;
import com.dornetia.mojodroid.gap.MojoGapHandler;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.redpush.PushUtils;
import com.dornetia.redpush.RedPushService;
import com.dornetia.redpush.resource.AppConfig;
import com.dornetia.standin.PushServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper by the receiver below, in arrival order; a push of "hello" shows
     * up as the JSON array string ["hello"], which is what the tests wait for.
     */
    private final List<String> pushData = new ArrayList<String>();
    private ActivityController<Launcher> launcher;
    /**
     * Null until a test builds a service; tearDown destroys it only when set, so a test that
     * destroys it itself sets it back to null.
     */
    private ServiceController<RedPushService> service;
    private MojoGapHandler bridge;
    private String id;

    @Before
    public void setUp() throws Exception {
        // the service keeps its address list in statics, which outlive a test
        RedPushService.ipList = null;
        RedPushService.ipIndex = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        id = PushUtils.getDeviceId(); // before the Launcher's device sync reads the same file
        // Registered before the launcher and the service start, so no push broadcast is sent
        // before anyone listens.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushData.add(intent.getStringExtra("pushData"));
            }
        }, new IntentFilter(AppConfig.pushAction()));
        PushServer.start();
        launcher = LauncherHost.startUntilLoaded();
        shadowOf(app).clearStartedServices(); // the sound service it binds
        // The object the page's JavaScript reaches under the name MojoGapHandler; calling it
        // directly stands in for the page.
        bridge = (MojoGapHandler) shadowOf(launcher.get().mWebView)
                .getJavascriptInterface("MojoGapHandler");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        launcher.pause().stop().destroy();
        PushServer.reset();
    }

    /** bindUser as the page calls it; the phone then creates the service it started. */
    private void bindUserAndStartService() {
        bridge.bindUser("7", "Liu Bei", "12");
        // Only the start requests recorded since setUp cleared the list are left, so the first one
        // must be the push service.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(RedPushService.serviceClassName, started.getComponent().getClassName());
        // Robolectric does not run a started service by itself; building it from the recorded
        // intent creates it and delivers onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(RedPushService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void bindUserRegistersAndServiceDeliversSocketPushAsBroadcast() throws Exception {
        // The launcher's first broadcast during start must be the wake action, sent before any
        // user is bound.
        assertEquals(AppConfig.wakeAction(), shadowOf(app).getBroadcastIntents().get(0).getAction());
        bindUserAndStartService();
        // Registration happens on the service's socket in the background, so the test waits for
        // both the open connection and the stored fields before reading them.
        LauncherHost.runUntil(() -> PushServer.isConnected(id) && PushServer.registered(id) != null,
                20000);
        Map<String, String> fields = PushServer.registered(id);
        assertEquals("7", fields.get("userId"));
        assertEquals(Launcher.channel, fields.get("channel"));
        // The service, DeviceInfo and setUp must all agree on one device id.
        assertEquals(id, RedPushService.deviceId);
        assertEquals(id, DeviceInfo.getOrCreateUdid());

        assertTrue(PushServer.push(id, "hello"));
        LauncherHost.runUntil(() -> pushData.contains("[\"hello\"]"), 10000);
        // Every push broadcast must be limited to this app's own package.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (AppConfig.pushAction().equals(sent.getAction())) {
                assertEquals(app.getPackageName(), sent.getPackage());
            }
        }
        // A nonzero id shows the service went to the foreground with a notification.
        assertNotEquals(0, shadowOf(service.get()).getLastForegroundNotificationId());
    }

    @Test
    public void timeOffsetIsFetchedAgainOnALaterRun() throws Exception {
        // Created with no start command and no bound user.
        service = Robolectric.buildService(RedPushService.class).create();
        // The balance run is done once lastBalanceDate is stored in the redpushIpList preferences.
        LauncherHost.runUntil(() -> app.getSharedPreferences("redpushIpList", 0)
                .contains("lastBalanceDate"), 20000);
        // Long.MIN_VALUE serves as a marker; running balanceTask again must replace it, so the
        // offset is fetched again rather than kept from the first run.
        RedPushService.timeOffset = Long.MIN_VALUE;
        service.get().balanceTask.run();
        LauncherHost.runUntil(() -> RedPushService.timeOffset != Long.MIN_VALUE, 10000);
    }

    @Test
    public void pendingHistoryTaskEndsWithTheService() throws Exception {
        // Preferences preset with today's yyyyMMdd date and the current time before the service is
        // created.
        app.getSharedPreferences("redpushIpList", 0).edit()
                .putString("lastBalanceDate", new SimpleDateFormat("yyyyMMdd").format(new Date()))
                .putLong("lastStartDate", System.currentTimeMillis()).commit();
        service = Robolectric.buildService(RedPushService.class);
        // Set before create so a pending task is due within 1000 ms; the 1500 ms sleep outlasts
        // it, and after destroy the executor must be null.
        service.get().retryIntervalMs = 1000;
        service.create().destroy();
        Thread.sleep(1500);
        assertNull(service.get().executor);
        // Already destroyed, so tearDown must not destroy it again.
        service = null;
    }

    @Test
    public void refusedSocketSwitchesToShortPolling() throws Exception {
        PushServer.refuse(id, true);
        PushServer.push(id, "kept");
        bindUserAndStartService();
        LauncherHost.runUntil(() -> pushData.contains("[\"kept\"]"), 20000);
        assertTrue(service.get().spRequired);
        assertFalse(PushServer.isConnected(id));
    }

    @Test
    public void pushMessagesOffStartsNoService() throws Exception {
        bridge.disablePushMessage();
        bridge.bindUser("7", "Liu Bei", "12");
        LauncherHost.runUntil(() -> PushServer.registered(id) != null, 10000);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
