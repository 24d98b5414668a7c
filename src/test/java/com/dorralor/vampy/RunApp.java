package com.dorralor.vampy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Game and plays the host's part from -Dsteps, e.g.
 * "wait:20 tap:400,213 wait:200 shot:game back drag:100,100,300,100".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp
{
	Game game;

	@Test
	public void run() throws Exception
	{
		game = Robolectric.buildActivity(Game.class).setup().get();
		for(String step : System.getProperty("steps", "wait:25 shot:screen").trim().split("\\s+"))
		{
			String[] a = step.split(":");
			int[] n = a.length > 1 && !a[0].equals("shot") ? java.util.Arrays.stream(a[1].split(",")).mapToInt(Integer::parseInt).toArray() : new int[0];
			switch(a[0])
			{
				case "wait": frames(n[0]); break;
				case "tap": touch(MotionEvent.ACTION_DOWN, n[0], n[1]); frames(3); touch(MotionEvent.ACTION_UP, n[0], n[1]); frames(1); break;
				case "drag":
					touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
					for(int i = 1; i <= 10; i++){ frames(1); touch(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10); }
					touch(MotionEvent.ACTION_UP, n[2], n[3]);
					frames(1);
					break;
				case "back": game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); frames(1); break;
				case "shot":
					try(FileOutputStream out = new FileOutputStream("target/" + a[1] + ".png"))
					{
						GameObject.gs.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					break;
				default: throw new IllegalArgumentException(step);
			}
			System.out.println(step + " -> " + status());
		}
	}

	String status()
	{
		if(game.currentState != 7 || GameObject.gameState_2 == null)return "state " + game.currentState;
		gameState g = GameObject.gameState_2;
		player p = GameObject.currentPlayer;
		return "state 7 level " + GameObject.currentLevel + " sub " + GameObject.gameSubState + " movie " + (g.currentMovie == null ? "-" : g.currentMovie.getClass().getSimpleName())
			+ (p == null || p.myRoom == null ? "" : " player " + p.id + " room " + p.myRoom.gx + "," + p.myRoom.gy + " at " + (int)p.x + "," + (int)p.y + " hearts " + p.hearts)
			+ " score " + player.score + (g.inGameMenu ? " menu" : "");
	}

	void frames(int n)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * (long)Engine.FRAME_MS));
	}

	void touch(int action, int x, int y)
	{
		long t = SystemClock.uptimeMillis();
		GameObject.myEngine.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
}
