/*
 * Builds the Game activity under Robolectric on an 800x480 landscape mdpi screen with native
 * graphics. It advances the game by idling the main looper for one frame period per frame, and it
 * sends touches through the engine the way the device would.
 */
package com.dorralor.vampy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Game as the device would and plays the host's part: frames, taps, the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class gameTestBase
{
	ActivityController<Game> controller;
	Game game;

	Game start()
	{
		// Destroys a previous, still-live activity first, so a restart within one test begins from
		// a torn-down game.
		if(controller != null && !game.isDestroyed())controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(Game.class).setup();
		return game = controller.get();
	}

	void frames(int n)
	{
		// The long cast keeps n * FRAME_MS from overflowing int on long waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * (long)Engine.FRAME_MS));
	}

	void touch(int action, int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		GameObject.myEngine.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Three frames between down and up let the game see the press before the release.
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/**
	 * From the main menu into level 0, past the introduction.
	 */
	gameState newGame()
	{
		start();
		frames(2);
		// 400,135 is the main menu's new-game entry; the waits then run out the loading text and
		// the introduction.
		tap(400, 135);
		frames(4);
		while(GameObject.gameState.currentMovie != null)frames(10);
		return GameObject.gameState;
	}
}
