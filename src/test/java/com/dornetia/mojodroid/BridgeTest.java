/*
 * Calls the bridge object the Launcher registers on its WebView directly, as page script would,
 * and checks what each call visibly does through Robolectric shadows: URLs loaded into the
 * WebView, activities started, dialogs, the background MediaPlayer, SoundPool playbacks, the video
 * view, menu images and layer types. Every test starts from a Launcher that has already loaded its
 * first page. Checks of work the bridge posts to the main thread come only after the main looper
 * is idled.
 */
package com.dornetia.mojodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dornetia.mojodroid.gap.MojoGapHandler;
import com.dornetia.mojodroid.service.SoundService;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private MojoGapHandler bridge;

    @Before
    public void setUp() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        launcher = controller.get();
        // The bridge is looked up under the name the page script uses, so the test calls the same
        // instance the WebView exposes.
        bridge = (MojoGapHandler) shadowOf(launcher.mWebView).getJavascriptInterface("MojoGapHandler");
    }

    @After
    public void tearDown() {
        LauncherHost.finish(controller);
    }

    /**
     * Runs every message queued on the main looper, so effects that a bridge call posts there are
     * in place before anything is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl() {
        idle();
        return shadowOf(launcher.mWebView).getLastLoadedUrl();
    }

    /**
     * Takes and removes the next started activity from the shadow's queue; it fails unless the
     * action is ACTION_VIEW, and throws a NullPointerException if no activity was started.
     */
    private String nextView() {
        idle();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Compares menu images by the resource id their drawable was created from, not by pixels.
     */
    private int imageOf(int child) {
        ImageView item = (ImageView) launcher.mMenuView.getChildAt(child);
        return shadowOf(item.getDrawable()).getCreatedFromResId();
    }

    private SoundService sound() {
        return launcher.getSoundServiceConnector().getService();
    }

    private MediaPlayer music() {
        // Reads the service's private mediaPlayer field by reflection; null means no background
        // player exists at that moment.
        return ReflectionHelpers.getField(sound(), "mediaPlayer");
    }

    private VideoView video() {
        return (VideoView) launcher.findViewById(R.id.video_view);
    }

    @Test
    public void pageInfoIsAnsweredThroughPageCallbacks() {
        bridge.getPageVersion();
        // These calls answer by loading a javascript: URL, so the last loaded URL carries the
        // callback, its key and its value.
        assertEquals("javascript:Mojo.gap.getPageVersionCallback('mojo_pageVersion','1.0');", lastUrl());
        bridge.getChannelId();
        assertEquals("javascript:Mojo.gap.getChannelIdCallback('mojo_channelid', 'BD0001')", lastUrl());
        assertEquals(Build.MODEL, bridge.getSystemProperty("mojo_model", "?"));
        // For an unknown key, getSystemProperty returns the default it was given.
        assertEquals("none", bridge.getSystemProperty("mojo_unknown", "none"));
        assertEquals("127.0.0.1", bridge.getDomain());
    }

    @Test
    public void leavingTheAppOpensViewsRatingAndServer() {
        String pkg = launcher.getPackageName();
        bridge.openurl("http://127.0.0.1/mojo/news");
        assertEquals("http://127.0.0.1/mojo/news", nextView());
        // A target prefixed with mojo_ is not opened as given: the test expects a market details
        // link for the app's own package instead.
        bridge.openurl("mojo_http://127.0.0.1/rate");
        assertEquals("market://details?id=" + pkg, nextView());
        bridge.openForum("http://127.0.0.1/forum");
        assertEquals("http://127.0.0.1/forum", nextView());

        bridge.ratingInGooglePlay();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only after the positive button is pressed must a view of the market link for the app's
        // package be started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + pkg, nextView());

        // The loaded page keeps the host and path that were given but loses the port.
        bridge.selectServer("http://127.0.0.1:8080/mojo/mobile/home");
        assertEquals("http://127.0.0.1/mojo/mobile/home", lastUrl());
    }

    @Test
    public void musicAndEffectsFollowTheBridgeAndItsSwitches() {
        // Registers empty media info for the background track's resource URI so the shadow
        // MediaPlayer knows that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + launcher.getPackageName() + "/" + R.raw.a_00_background),
                new ShadowMediaPlayer.MediaInfo());
        bridge.enableBgMusic();
        MediaPlayer player = music();
        assertTrue(player.isPlaying());
        // Blocking and unblocking pause and resume the same player instance.
        bridge.blockbgmusic();
        assertFalse(player.isPlaying());
        bridge.unblockbgmusic();
        assertTrue(player.isPlaying());
        // Disabling ends the player (state END) and clears the field, so unlike blocking it leaves
        // no player to resume.
        bridge.disableBgMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(music());
        bridge.unblockbgmusic(); // the switch is kept: nothing resumes
        // Enabling again creates a new player, which is why music() is read afresh here.
        bridge.enableBgMusic();
        assertTrue(music().isPlaying());

        SoundPool pool = ReflectionHelpers.getField(sound(), "soundPool");
        // While the effect is unloaded a request plays nothing; reporting it loaded plays that
        // pending request, and the second request plays again, so two playbacks are recorded.
        bridge.playSound("a_11_level_up.mp3");
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.a_11_level_up));
        shadowOf(pool).notifyResourceLoaded(R.raw.a_11_level_up, true);
        bridge.playSound("a_11_level_up.mp3");
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.a_11_level_up).size());
    }

    @Test
    public void clipPlaysInVideoViewUnlessAnimationsAreOff() {
        // Type 2 shows the video view with the jinpai raw resource as its URI.
        bridge.playNiuDanAnimation(2);
        idle();
        assertEquals(View.VISIBLE, video().getVisibility());
        assertEquals("android.resource://" + launcher.getPackageName() + "/" + R.raw.jinpai,
                shadowOf(video()).getVideoURIString());
        // Calling the completion listener directly ends the clip; the view must then be gone
        // again.
        shadowOf(video()).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video().getVisibility());

        bridge.disableAnimation();
        bridge.playRobAnimation();
        idle();
        assertEquals(View.GONE, video().getVisibility());
    }

    @Test
    public void menuMarksFollowTheBridge() {
        // The mall item is child 5: show and hide with an argument swap between two images, and
        // hide with no argument puts back the plain menu image.
        bridge.showMallIcon("baidu");
        idle();
        assertEquals(R.drawable.ic_mall, imageOf(5));
        bridge.hideMallIcon("baidu");
        idle();
        assertEquals(R.drawable.ic_mall_pressed, imageOf(5));
        bridge.hideMallIcon();
        idle();
        assertEquals(R.drawable.menu_item_6, imageOf(5));

        // Lock switches take "1" and "0"; rob is child 2 and battle child 3, each swapping between
        // a locked and a normal image.
        bridge.lockRob("1");
        bridge.lockBattle("1");
        idle();
        assertEquals(R.drawable.ic_rob_locked, imageOf(2));
        assertEquals(R.drawable.ic_fight_locked, imageOf(3));
        bridge.lockRob("0");
        bridge.lockBattle("0");
        idle();
        assertEquals(R.drawable.ic_rob, imageOf(2));
        assertEquals(R.drawable.ic_fight, imageOf(3));

        bridge.showbadge("4");
        idle();
        assertEquals(R.drawable.badge_ifaux,
                shadowOf(launcher.mMenuView.getChildAt(4).getBackground()).getCreatedFromResId());

        // highlightMenuItem counts from one: 3 must select child 2 and leave every other child
        // unselected.
        bridge.highlightMenuItem(3);
        idle();
        for (int i = 0; i < launcher.mMenuView.getChildCount(); i++) {
            assertEquals("item " + i, i == 2, launcher.mMenuView.getChildAt(i).isSelected());
        }
    }

    @Test
    public void housekeepingClearsCacheAndCookiesAndSetsLayer() throws Exception {
        // A nested folder and a top-level file test recursive deletion; list() must return an
        // empty array, so the cache folder itself stays while its contents go.
        File dir = new File(launcher.mExternalCachePath, "sub");
        dir.mkdirs();
        new File(dir, "a.js").createNewFile();
        new File(launcher.mExternalCachePath, "b.css").createNewFile();
        bridge.clearCache();
        assertEquals(0, new File(launcher.mExternalCachePath).list().length);

        CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=1");
        bridge.clearLoginCookie();
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));

        // "0" must give the WebView a software layer and "1" a hardware layer.
        bridge.hardwareAccel("0");
        idle();
        assertEquals(View.LAYER_TYPE_SOFTWARE, launcher.mWebView.getLayerType());
        bridge.hardwareAccel("1");
        idle();
        assertEquals(View.LAYER_TYPE_HARDWARE, launcher.mWebView.getLayerType());

        // before API 11 a view has no layer type to set
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and restored in finally, so later tests see the real
        // level; at level 10, "0" must leave the hardware layer in place.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
        try {
            bridge.hardwareAccel("0");
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(View.LAYER_TYPE_HARDWARE, launcher.mWebView.getLayerType());
    }

    @Test
    public void effectSoundSwitchedOffPlaysNothing() {
        SoundPool pool = ReflectionHelpers.getField(sound(), "soundPool");
        // The pending request plays when the load is reported, before the switch goes off; the
        // request after disableEffectSound adds none, so one playback remains.
        bridge.playSound("a_11_level_up.mp3");
        shadowOf(pool).notifyResourceLoaded(R.raw.a_11_level_up, true);
        bridge.disableEffectSound();
        bridge.playSound("a_11_level_up.mp3");
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.a_11_level_up).size());
    }

    @Test
    public void unknownNiudanTypePlaysNothing() {
        // Type 9 matches no clip: the view stays gone and never gets a URI.
        bridge.playNiuDanAnimation(9);
        idle();
        assertEquals(View.GONE, video().getVisibility());
        assertNull(shadowOf(video()).getVideoURIString());
    }

    @Test
    public void emptyOpenurlDoesNothing() {
        // An empty target must start no activity at all.
        bridge.openurl("");
        idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
