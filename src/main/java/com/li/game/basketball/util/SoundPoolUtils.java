package com.li.game.basketball.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Sound effects (SoundPool) and looping background music (MediaPlayer)
 * **/
public class SoundPoolUtils {

	//app context
	private static Context context;
	//effects pool
	private static SoundPool soundPool;
	//raw resource id -> loaded sound id
	private static Map<Integer, Integer> soundMap = new HashMap<>();
	//raw resource id -> playing music
	private static Map<Integer, MediaPlayer> mediaMap = new HashMap<>();

	//load the effects once; later calls load only new ones
	public static void setContent(Context ctx, int[] soundArr) {
		context = ctx.getApplicationContext();
		if(soundPool == null)
			soundPool = new SoundPool(soundArr.length, AudioManager.STREAM_MUSIC, 0);
		for(int resId : soundArr) {
			if(!soundMap.containsKey(resId))
				soundMap.put(resId, soundPool.load(context, resId, 1));
		}
	}

	public static void playSound(int resId) {
		Integer soundId = soundMap.get(resId);
		if(soundId != null)
			soundPool.play(soundId, 1, 1, 0, 0, 1);
	}

	//loop the music until stopMedia
	public static void playMedia(int resId) {
		MediaPlayer player = mediaMap.get(resId);
		if(player == null) {
			player = MediaPlayer.create(context, resId);
			player.setLooping(true);
			mediaMap.put(resId, player);
		}
		player.start();
	}

	public static void stopMedia(int resId) {
		MediaPlayer player = mediaMap.remove(resId);
		if(player != null) {
			player.stop();
			player.release();
		}
	}
}
