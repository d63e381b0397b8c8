/*
 * Takes a raw resource id, checks the animation setting, and does all the view work on the UI
 * thread through Launcher.instance.
 */
package com.dornetia.mojodroid.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;

/**
 * Plays a raw clip in the launcher's video view over the page, unless animations are switched
 * off, and hides the view when the clip ends.
 */
public class VideoPlayer {

	public static void playAnimation(final int rawId) {
		final Launcher launcher = Launcher.instance;
		// isSettingOff is true while the feature is on, so a stored true for "animation" skips the
		// clip.
		if (!CommonFunction.isSettingOff(launcher, "animation"))
			return;
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final VideoView videoView = (VideoView) launcher.findViewById(R.id.video_view);
				// The listener is set before start, so the end of this clip hides the view.
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						videoView.setVisibility(View.GONE);
					}
				});
				videoView.setVisibility(View.VISIBLE);
				// The android.resource URI built from the package name and the id names the raw
				// clip.
				videoView.setVideoURI(Uri.parse("android.resource://" + launcher.getPackageName() + "/" + rawId));
				videoView.start();
			}
		});
	}
}
