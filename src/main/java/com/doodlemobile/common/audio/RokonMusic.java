package com.doodlemobile.common.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The background music: one MediaPlayer on an asset. A player stays in place even when its asset
 * could not be played, since callers set its volume right after play.
 */
public final class RokonMusic {

	private static MediaPlayer mediaPlayer;
	private static boolean prepared;

	private RokonMusic() {
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Replaces the current player by one playing the asset path from its start. */
	public static void play(Context context, String path, boolean loop) {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.setLooping(loop);
			mediaPlayer.prepare();
			prepared = true;
			mediaPlayer.start();
		} catch (Exception e) {
			Log.w("RokonMusic", "cannot play " + path, e);
		}
	}

	/** Resumes after pause. */
	public static void play() {
		if (prepared && !mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	public static void pause() {
		if (prepared && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/** Stops for good: only play(Context, String, boolean) starts music again. */
	public static void stop() {
		if (prepared) {
			mediaPlayer.stop();
			prepared = false;
		}
	}

	public static void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}
}
