/*
 * Loads each sound into a SoundPool on first use, finding its raw resource by name, and keeps one
 * stream per sound id. SoundPool cannot tell whether a stream still plays, so each clip's length
 * is read from its WAV header, and isPlaying compares the current time with an end time set at
 * play. The volume field is a percentage that multiplies each call's own percentage.
 */
package com.dorralor.vampy;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import java.io.InputStream;

/**
 * Music and effects by Sfx_* id, each the resource res/raw/sfx_<id>. Nothing plays while sound is
 * off.
 */
class SoundSupport
{
	/**
	 * Sound ids run from 0 to N-1, and every per-sound array has this size.
	 */
	static final int N = 54;
	Context ctx;
	SoundPool pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	int[] soundIds = new int[N];
	int[] streams = new int[N];
	long[] endTimes = new long[N];
	long[] lengths = new long[N];
	boolean soundActive = true;
	int volume = 100;

	SoundSupport(Context c)
	{
		ctx = c;
	}

	private int resId(int id)
	{
		return ctx.getResources().getIdentifier("sfx_" + id, "raw", ctx.getPackageName());
	}

	private void load(int id)
	{
		// A non-zero SoundPool id means the sound is already loaded; deallocateAllSounds resets it
		// to 0.
		if(soundIds[id] != 0)return;
		soundIds[id] = pool.load(ctx, resId(id), 1);
		lengths[id] = wavLength(id);
	}

	// the length in ms from the WAV header: data size / byte rate
	private long wavLength(int id)
	{
		try(InputStream in = ctx.getResources().openRawResource(resId(id)))
		{
			byte[] h = new byte[44];
			if(in.read(h) < 44)return 0;
			// Little-endian fields of the standard 44-byte WAV header: byte rate at offset 28,
			// data size at offset 40; 88200 data bytes at 44100 bytes/s gives 2000 ms.
			long byteRate = (h[28] & 0xff) | (h[29] & 0xff) << 8 | (h[30] & 0xff) << 16 | (long)(h[31] & 0xff) << 24;
			long size = (h[40] & 0xff) | (h[41] & 0xff) << 8 | (h[42] & 0xff) << 16 | (long)(h[43] & 0xff) << 24;
			return byteRate > 0 ? size * 1000 / byteRate : 0;
		}
		catch(java.io.IOException e)
		{
			return 0;
		}
	}

	public void allocateCache(int from, int to)
	{
		for(int i = from; i <= to; i++)load(i);
	}

	public void allocateCache(int[] ids)
	{
		for(int id : ids)load(id);
	}

	public void deallocateAllSounds()
	{
		stopAllSounds();
		for(int i = 0; i < N; i++)
		{
			if(soundIds[i] != 0)pool.unload(soundIds[i]);
			soundIds[i] = 0;
		}
	}

	public void playSound(int id)
	{
		playSound(id, 0, volume);
	}

	/**
	 * loops -1 repeats forever.
	 */
	public void playSound(int id, int loops, int vol)
	{
		if(!soundActive)return;
		load(id);
		// Both percentages become SoundPool's 0..1 range: vol 50 at volume 80 gives 0.4.
		float v = vol * volume / 10000f;
		streams[id] = pool.play(soundIds[id], v, v, 1, loops, 1);
		// Playing a sound again replaces its stream id, so stopSound stops only the latest stream.
		// The end time is the clip length times the number of plays.
		endTimes[id] = loops < 0 ? Long.MAX_VALUE : Engine.getTime() + lengths[id] * (loops + 1);
	}

	public void stopSound(int id)
	{
		if(streams[id] != 0)pool.stop(streams[id]);
		streams[id] = 0;
		endTimes[id] = 0;
	}

	public void stopAllSounds()
	{
		for(int i = 0; i < N; i++)stopSound(i);
	}

	public boolean isPlaying(int id)
	{
		return streams[id] != 0 && Engine.getTime() < endTimes[id];
	}

	public void switchOnOff()
	{
		soundActive = !soundActive;
		if(!soundActive)stopAllSounds();
	}

	public int getVolume()
	{
		return volume;
	}

	public void setVolume(int v)
	{
		volume = v;
	}
}
