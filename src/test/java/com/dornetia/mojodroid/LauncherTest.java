package com.dornetia.mojodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.standin.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        GameServer.reset();
    }

    @Test
    public void startLoadsEntranceThroughProxyAfterPreload() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        Launcher launcher = controller.get();
        assertEquals("http://localhost:8080/mojo/mobile/entrance",
                shadowOf(launcher.mWebView).getLastLoadedUrl());
        assertTrue(GameServer.requests().toString(),
                GameServer.requests().contains("/mojo/min/serve/g/mainCss/lm/3?v=0.1"));
        assertEquals(6, launcher.mMenuView.getChildCount());
    }
}
