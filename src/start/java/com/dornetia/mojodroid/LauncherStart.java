package com.dornetia.mojodroid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dornetia.mojodroid.config.AppConfig;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.standin.PushServer;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not part of the test suite: launches the app on the
 * Robolectric phone with the game and push stand-ins running, prints each URL the WebView loads until the
 * entrance page, and saves a screenshot of the window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        PushServer.start();
        final ActivityController<Launcher> controller = LauncherHost.start();
        final Launcher launcher = controller.get();
        // A one-element array lets the anonymous Callable update the last printed URL, which a
        // captured local could not; repeated polls of the same URL then print nothing.
        final String[] last = { null };
        LauncherHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(launcher.mWebView).getLastLoadedUrl();
                if (url != null && !url.equals(last[0])) {
                    System.out.println("[webview] loads " + url);
                    last[0] = url;
                }
                // Only an exact match with the entrance URL ends the loop; if that page never
                // loads, runUntil throws an AssertionError after 60 seconds.
                return url != null && url.equals(AppConfig.getInstance().getEntranceUrl());
            }
        }, 60000);

        View window = launcher.getWindow().getDecorView();
        // createBitmap throws if the window has not been laid out to a non-zero width and height;
        // NATIVE graphics mode is what lets draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/launcher.png");
        // PNG is lossless, so the quality of 100 is ignored; the target folder must already exist,
        // or the FileOutputStream constructor throws FileNotFoundException.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[start] screenshot saved to target/launcher.png");
        controller.pause().stop().destroy();
    }
}
