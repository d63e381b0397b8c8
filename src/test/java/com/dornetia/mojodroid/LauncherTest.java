package com.dornetia.mojodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornetia.mojodroid.debug.CommandRunner;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.LauncherWebViewClient;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.AppState;
import com.dornetia.redpush.resource.AppConfig;
import com.dornetia.standin.GameServer;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Prefix of the pages the tests expect the WebView to load.
     */
    private static final String HOST = "http://localhost:8080/mojo/mobile/";

    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        LauncherHost.finish(controller);
    }

    private Launcher launcher() {
        return controller.get();
    }

    private String lastUrl() {
        return shadowOf(launcher().mWebView).getLastLoadedUrl();
    }

    /**
     * Broadcasts the connectivity change so receivers re-read the active network set through
     * LauncherHost.setNetwork, then idles so they have run.
     */
    private void connectivityChanged() {
        launcher().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The WebView starting a page, as it calls its client, then the posted messages. */
    private void pageStarted(String url) {
        LauncherWebViewClient client = (LauncherWebViewClient) shadowOf(launcher().mWebView).getWebViewClient();
        client.onPageStarted(launcher().mWebView, url, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing reads as null, the same as no dialog.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.getWindow().findViewById(R.id.title)).getText().toString() : null;
    }

    @Test
    public void startLoadsEntranceThroughProxyAfterPreload() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        assertEquals(HOST + "entrance", lastUrl());
        assertTrue(GameServer.requests().contains("/mojo/min/serve/g/mainCss/lm/3?v=0.1"));
        assertTrue(GameServer.requests().contains("/mojo/mobile/home"));
        assertEquals(6, launcher().mMenuView.getChildCount());
    }

    @Test
    public void menuLoadsItsPageAndMarksTheItemOfThePage() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        // Clicking child 1 loads the quest page under the host.
        launcher().mMenuView.getChildAt(1).performClick();
        assertEquals(HOST + "quest", lastUrl());

        // A started battle page with a query must select child 3 and clear child 1, so the match
        // ignores the query.
        pageStarted(HOST + "battle?x=1");
        assertTrue(launcher().mMenuView.getChildAt(3).isSelected());
        assertFalse(launcher().mMenuView.getChildAt(1).isSelected());
        assertTrue(launcher().mMenuView.getChildAt(0).isEnabled());

        // On the entrance, register and maintain pages the first menu item must be disabled.
        for (String page : new String[] { "entrance", "register", "maintain" }) {
            pageStarted(HOST + page);
            assertFalse(page, launcher().mMenuView.getChildAt(0).isEnabled());
        }
    }

    @Test
    public void backendPagesGoThroughHostAndOauthLoadsFromBackendOnce() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        // A backend page that starts is loaded again under the host with the same path.
        pageStarted("http://127.0.0.1/mojo/mobile/card");
        assertEquals(HOST + "card", lastUrl());

        // For oauth the direction turns around: the page is loaded from the backend, and its back
        // parameter is rewritten from host to backend as well.
        String oauth = "http://127.0.0.1/mojo/oauth?back=http://localhost:8080/mojo/mobile/home";
        pageStarted(oauth);
        String fromBackend = "http://127.0.0.1/mojo/oauth?back=http://127.0.0.1/mojo/mobile/home";
        assertEquals(fromBackend, lastUrl());
        // Starting the backend oauth page again must load nothing, so the last URL stays blank and
        // the rewrite happens only once.
        launcher().mWebView.loadUrl("about:blank");
        pageStarted(fromBackend);
        assertEquals("about:blank", lastUrl());

        // with no backend set, pages are not rewritten
        Object config = com.dornetia.mojodroid.config.AppConfig.getInstance();
        String backend = ReflectionHelpers.getField(config, "backendUrl");
        ReflectionHelpers.setField(config, "backendUrl", null);
        try {
            // A fresh client with no backendUrl must leave the page alone; the field is restored
            // in finally so the shared config instance is unchanged for later tests.
            new LauncherWebViewClient().onPageStarted(launcher().mWebView, HOST + "card", null);
        } finally {
            ReflectionHelpers.setField(config, "backendUrl", backend);
        }
        assertEquals("about:blank", lastUrl());
    }

    @Test
    public void networkStateKeptAndNetworkDialogFollowsIt() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        LauncherHost.setNetwork(null);
        connectivityChanged();
        assertFalse(AppState.isNetworkAvailable());
        // A page start with no network must raise the connection-failure dialog, and its confirm
        // button must reload the WebView once.
        pageStarted(HOST + "home");
        assertEquals(launcher().getString(R.string.network_conn_fail_title), dialogTitle());
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.confirm).performClick();
        assertEquals(1, shadowOf(launcher().mWebView).getReloadInvocations());

        pageStarted(HOST + "home");
        LauncherHost.setNetwork(LauncherHost.network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        connectivityChanged();
        // After the mobile network returns and is broadcast, a page start must leave the latest
        // dialog not showing.
        pageStarted(HOST + "home");
        assertTrue(AppState.isNetworkAvailable());
        assertNull(dialogTitle());
    }

    @Test
    public void noPageVersionShowsServerDialog() throws Exception {
        // Without a page version the start must stop at the server dialog and load no page at all.
        GameServer.setPageVersionAvailable(false);
        controller = LauncherHost.start();
        LauncherHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launcher().getString(R.string.server_conn_fail_title).equals(dialogTitle());
            }
        }, 20000);
        assertNull(lastUrl());
    }

    @Test
    public void debugCommandFileRuns() throws Exception {
        // The runner watches the files folder of the first start; this test's is another folder.
        ReflectionHelpers.setField(CommandRunner.INSTANCE, "thread", null);
        controller = LauncherHost.startUntilLoaded();
        // Commands are written to a file named command in this Launcher's files folder.
        final File command = new File(launcher().getFilesDir(), "command");
        runCommand(command, "execjs Mojo.gap.ping()", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text after the command word keeps its leading space, both in this
                // javascript: URL and in the toast below.
                return "javascript: Mojo.gap.ping()".equals(lastUrl());
            }
        });
        runCommand(command, "toast hello", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return " hello".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        runCommand(command, "listfiles animation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last line logged under tag debug must be readme.txt.
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("debug");
                return !logs.isEmpty() && logs.get(logs.size() - 1).msg.equals("readme.txt");
            }
        });
    }

    private void runCommand(File file, String text, Callable<Boolean> done) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        // The modification time is set one second ahead per character, 22 s for the execjs text,
        // 11 s for toast and 19 s for listfiles, so each write gets a time different from the one
        // before.
        file.setLastModified(System.currentTimeMillis() + text.length() * 1000L);
        LauncherHost.runUntil(done, 10000);
    }

    @Test
    public void analyticsSessionAndBroadcastsFollowTheActivity() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        assertTrue(FlurryAgent.isSessionActive());
        controller.pause().stop();
        // Stopping the activity must end the analytics session that the start opened.
        assertFalse(FlurryAgent.isSessionActive());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The first broadcast sent must carry the create action and the last one the stop action,
        // both as the redpush AppConfig gives them.
        assertEquals(AppConfig.getOnCreateAction(), sent.get(0).getAction());
        assertEquals(AppConfig.getOnStopAction(), sent.get(sent.size() - 1).getAction());
        // Destroyed here and set to null, so the teardown only resets GameServer.
        controller.destroy();
        controller = null;
    }
}
