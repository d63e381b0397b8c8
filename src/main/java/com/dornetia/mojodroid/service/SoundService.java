/*
 * Plays looping background music through a MediaPlayer and short effects through a one-stream
 * SoundPool. Each is gated by the bgmusic or effectsound check in CommonFunction. onCreate builds
 * the name-to-resource table and the pool, and onDestroy releases both players. Effects load
 * lazily: the first request for a name starts loading, the load listener records the status and
 * plays the sound, and later requests play the cached id once its status is 0.
 */
package com.dornetia.mojodroid.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;
import android.util.SparseIntArray;

import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.CommonFunction;

import java.util.HashMap;

public class SoundService extends Service {

	MediaPlayer mediaPlayer = null;
	private final IBinder binder = new SoundBinder(this);

	SoundPool soundPool = null;
	/**
	 * Maps an effect file name to the SoundPool sound id returned by load.
	 */
	private HashMap soundIds = null;
	/**
	 * Load status by sound id, filled in by the load listener; 0 means the sound loaded.
	 */
	SparseIntArray loadStatus = null;
	/**
	 * Maps an effect file name to its raw resource id; only names added in onCreate can be loaded.
	 */
	private HashMap soundResources = null;

	public void prepareBgMusic() {
		if (CommonFunction.isSettingFalseWithDefault(SoundService.this.getApplicationContext(), "bgmusic", false)) {

			// Any earlier player is released before a new one is created, so two players never
			// hold the track.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = MediaPlayer.create(SoundService.this, R.raw.a_00_background);
			if (mediaPlayer != null) {
				mediaPlayer.setLooping(true);
				// On a playback error the player is released and cleared. Resume and pause then do
				// nothing until prepareBgMusic runs again.
				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						if (mediaPlayer != null) {
							try {
								mediaPlayer.stop();
								mediaPlayer.release();
							} finally {
								mediaPlayer = null;
							}
						}
						return true;
					}
				});
			}
		}
	}

	public void playEffect(String effectName) {
		if (CommonFunction.isSettingOff(SoundService.this.getApplicationContext(), "effectsound")) {
			try {
				if (effectName == null)
					effectName = "a_12_action_do.mp3";
				// A name missing from soundResources fails when its resource id is unboxed for
				// load, and the catch below only prints the stack trace.
				Integer p = (Integer) soundIds.get(effectName);
				if (p != null) {
					// Skips this request when the recorded status is not 0, or when no status
					// exists yet because loading is still running.
					if (loadStatus.get(p, 8888) == 0) {
						soundPool.play(p, 1, 1, 0, 0, 1);
					}
				} else {
					// first request only loads the sound; it plays once loading completes
					soundIds.put(effectName, soundPool.load(this, (Integer) soundResources.get(effectName), 1));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void resumeBgMusic() {
		if (CommonFunction.isSettingFalseWithDefault(SoundService.this.getApplicationContext(), "bgmusic", false)) {
			// Does nothing if no player was prepared or the player was released after an error.
			if (mediaPlayer != null) {
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
			}
		}
	}
	public void pauseBgMusic() {
		if (CommonFunction.isSettingOff(SoundService.this.getApplicationContext(), "bgmusic")) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
		}
	}
	public void stopBgMusic() {
		if (CommonFunction.isSettingOff(SoundService.this.getApplicationContext(), "bgmusic")) {

			// After release, the music cannot play again until prepareBgMusic creates a new
			// player.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		soundIds = new HashMap();
		loadStatus = new SparseIntArray();
		soundResources = new HashMap();
		soundResources.put("a_00_background.mp3", R.raw.a_00_background);
		soundResources.put("a_03_male_voice.mp3", R.raw.a_03_male_voice);
		soundResources.put("a_04_female_voice.mp3", R.raw.a_04_female_voice);
		soundResources.put("a_05_equip_weapon.mp3", R.raw.a_05_equip_weapon);
		soundResources.put("a_06_equip_armor.mp3", R.raw.a_06_equip_armor);
		soundResources.put("a_07_equip_mount.mp3", R.raw.a_07_equip_mount);
		soundResources.put("a_08_equip_treasure.mp3", R.raw.a_08_equip_treasure);
		soundResources.put("a_11_level_up.mp3", R.raw.a_11_level_up);
		soundResources.put("a_12_action_do.mp3", R.raw.a_12_action_do);
		soundResources.put("a_13_action_attack.mp3", R.raw.a_13_action_attack);
		soundResources.put("a_17_slotmachine.mp3", R.raw.a_17_slotmachine);
		soundResources.put("a_18_new_card.mp3", R.raw.a_18_new_card);
		soundResources.put("a_19_battle_win.mp3", R.raw.a_19_battle_win);
		soundResources.put("a_20_battle_lose.mp3", R.raw.a_20_battle_lose);
		// With one stream, at most one effect sounds at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int p, int status) {
				// The status is stored before playing so later playEffect calls can tell a
				// finished load. A failed load keeps a non-zero status and is never retried,
				// because its id stays in soundIds.
				loadStatus.put(p, status);
				if (status == 0)
					soundPool.play(p, 1, 1, 0, 0, 1);
			}
		});

	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			// Each field is set to null in finally, so it is cleared even if stop or release
			// throws.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} finally {
				mediaPlayer = null;
			}
		}
		if (soundPool != null) {
			try {
				soundPool.release();
			} finally {
				soundPool = null;
			}
		}
		stopSelf();
		super.onDestroy();
	}

}
