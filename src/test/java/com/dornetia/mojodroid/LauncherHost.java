/*
 * Prepares the Robolectric application before a Launcher is built and gives the tests one way to
 * start it, wait on it and end it. prepare must run before the activity is created: it grants the
 * permissions, mounts external storage, makes Wi-Fi the active network, routes binds of the
 * SoundService intent to a service set up here, and starts GameServer. runUntil is the shared
 * wait, mixing main-looper idles with real time for background threads. finish ends a start and
 * resets GameServer, so no test leaves server settings for the next.
 */
package com.dornetia.mojodroid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.dornetia.mojodroid.service.SoundService;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.standin.GameServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start, as a phone does it: install-time permissions, mounted external
 * storage, the app's sound service ready to bind, and the game-server stand-in running.
 */
public class LauncherHost {

    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setNetwork(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        Intent sound = new Intent(app, SoundService.class);
        // With the intent mapped to the binder of a service set up here, a bindService for
        // SoundService connects to that instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sound,
                new ComponentName(app, SoundService.class),
                Robolectric.setupService(SoundService.class).onBind(sound));
        GameServer.start();
    }

    /** A connected network of that type, named as a phone names it. */
    public static NetworkInfo network(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written into the private mTypeName field by reflection, so getTypeName
        // returns the name given.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** The phone's active network; null for none. */
    public static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null info leaves the phone with no active network.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Starts the Launcher as the phone's launcher would. */
    public static ActivityController<Launcher> start() {
        prepare();
        // setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /**
     * Starts the Launcher and runs its start-up flow until it loads a page. Tests that don't follow
     * the flow to its end start this way, so that no start's flow runs on into a later test.
     */
    public static ActivityController<Launcher> startUntilLoaded() throws Exception {
        final ActivityController<Launcher> controller = start();
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any loaded URL ends the wait, whether or not it is the entrance page.
                return shadowOf(controller.get().mWebView).getLastLoadedUrl() != null;
            }
        }, 20000);
        return controller;
    }

    /** Ends a test's start, if it made one, and puts the game-server stand-in back as it was. */
    public static void finish(ActivityController<Launcher> controller) {
        // The controller is null when a test failed before starting or already ended its activity
        // itself; GameServer is reset either way.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        GameServer.reset();
    }

    /** Runs the main looper, with background work going on, until the condition holds. */
    public static void runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The deadline is wall-clock time. The condition is checked after each idle, so it is
        // tried at least once even with a zero timeout, and the error comes only from a failed
        // check past the deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            // Sleeping gives background threads time to finish and post their results before the
            // next idle runs them.
            Thread.sleep(20);
        }
    }
}
