/*
 * Checks platform helpers against real images: window heights rounded to tiles, the sequence of
 * draw calls that builds a window and places a parchment, mirroring and rotating transforms, word
 * wrapping, soft-key edges, the one-time delivery of touches and controls that persist across a
 * restart. Draw calls are captured by a GraphicsSupport subclass that records them instead of
 * drawing.
 */
package com.dorralor.vampy;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import java.util.ArrayList;
import org.junit.Test;

public class platformTest extends gameTestBase
{
	/** Records what drawWindow asks of the graphics. */
	static class recordingGs extends GraphicsSupport
	{
		/**
		 * Each call is stored as "id x,y anchor transform" so whole sequences can be compared as
		 * strings.
		 */
		ArrayList<String> calls = new ArrayList<String>();

		recordingGs(GraphicsSupport g)
		{
			super(g.res, g.screenWidth, g.screenHeight);
			// Shares the real images so sizes match, while drawImage only records.
			images = g.images;
		}

		public void drawImage(int id, int x, int y, int anchor, int transform)
		{
			calls.add(id + " " + x + "," + y + " " + anchor + " " + transform);
		}
	}

	@Test
	public void windowHeightRoundsToTilesAndIsCappedByTheScreen()
	{
		start();
		int th = GameObject.gs.getImageHeight(259);
		// Heights round up to whole tiles of image 259: 2·th+1 becomes 3·th, 0 becomes the 2-tile
		// minimum and 10000 is capped at the 480 px screen.
		assertEquals(3 * th, GameObject.getWindowHeight(2 * th + 1, 259));
		assertEquals(2 * th, GameObject.getWindowHeight(2 * th, 259));
		assertEquals(2 * th, GameObject.getWindowHeight(0, 259));
		assertEquals(480, GameObject.getWindowHeight(10000, 259));
	}

	@Test
	public void drawWindowDrawsMirroredRowsAndParchmentAnchorsPlaceIt()
	{
		start();
		recordingGs r = new recordingGs(GameObject.gs);
		GameObject.gs = r;
		GameObject.drawWindow(400, 100, 24, 4, 259);
		// With 24 px rows and 4 rows, each row is drawn twice from x 400, first with anchor 1 and
		// then with anchor 0 and a mirroring transform. Top and bottom rows use 259 and the middle
		// rows 260; y steps by 24 and the bottom row uses transforms 6 and 2.
		assertEquals(java.util.Arrays.asList("259 400,100 1 0", "259 400,100 0 4", "260 400,124 1 0", "260 400,124 0 4",
			"260 400,148 1 0", "260 400,148 0 4", "259 400,172 1 6", "259 400,172 0 2"), r.calls);

		int th = r.getImageHeight(259);
		r.calls.clear();
		GameObject.drawWindowEx(300, 100, 100 + 2 * th, 259);
		assertEquals("259 300,100 1 0", r.calls.get(0));
		// For a 3-row message at y 200, anchors 0 and 5 keep the top at 200, 8 and 3 lift it by
		// three tiles, and 4 lifts it by half of that.
		int[][] anchorTop = {{0, 200}, {5, 200}, {8, 200 - 3 * th}, {3, 200 - 3 * th}, {4, 200 - (3 * th >> 1)}};
		for(int[] at : anchorTop)
		{
			r.calls.clear();
			GameObject.preDrawParchmentMsg2(2 * th, 200, 3, at[0]);
			GameObject.drawParchmentMsg(null, GameObject.gameFonts[4]);
			assertEquals("anchor " + at[0], "259 400," + at[1] + " 1 0", r.calls.get(0));
			// Six calls: three rows, each drawn as two mirrored halves.
			assertEquals(6, r.calls.size());
		}
	}

	@Test
	public void transformsMirrorAndRotateAroundTheAnchor()
	{
		start();
		GraphicsSupport g = GameObject.gs;
		Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, 0xffff0000);
		b.setPixel(1, 0, 0xff0000ff);
		g.images[300] = b;
		g.fillScreen(0xff000000);
		// Anchor 1 with transform 4 puts the 2 px image just left of x 10 and mirrors it, so blue
		// lands at 8 and red at 9.
		g.drawImage(300, 10, 10, 1, 4);
		assertEquals(0xff0000ff, g.screen.getPixel(8, 10));
		assertEquals(0xffff0000, g.screen.getPixel(9, 10));
		// Transform 1 turns the pair into a column ending just left of and above 20,20, with red
		// on top.
		g.drawImage(300, 20, 20, 3, 1);
		assertEquals(0xffff0000, g.screen.getPixel(19, 18));
		assertEquals(0xff0000ff, g.screen.getPixel(19, 19));
	}

	@Test
	public void textWrapsAtTheSeparatorWithinTheWidth()
	{
		start();
		Font f = GameObject.gameFonts[0];
		// The width of "aaa bbb" is the row limit, so those two words share a row, and the
		// overlong word sits alone rather than being split.
		int w = f.stringWidth("aaa bbb");
		PEString[] rows = new PEString("aaa bbb ccc ddddddddddddddd e").getInRows(w, ' ', f);
		assertEquals("[aaa bbb, ccc, ddddddddddddddd, e]", java.util.Arrays.toString(rows));
	}

	@Test
	public void softKeysGiveAnEdgeThenHeldThenUp()
	{
		start();
		Engine e = GameObject.myEngine;
		e.initTouchButtons();
		e.PadSOFTRIGHT = true;
		// PadSOFTRIGHTex is 2 on the first frame the key is held, 1 while it stays held and 0 once
		// released; finishTouchButtons clears the key, so the next frame reports 0.
		e.frame();
		assertEquals(2, e.PadSOFTRIGHTex);
		e.frame();
		assertEquals(1, e.PadSOFTRIGHTex);
		e.PadSOFTRIGHT = false;
		e.frame();
		assertEquals(0, e.PadSOFTRIGHTex);
		e.PadSOFTRIGHT = true;
		e.finishTouchButtons();
		assertFalse(e.PadSOFTRIGHT);
		e.frame();
		assertEquals(0, e.PadSOFTRIGHTex);
	}

	@Test
	public void touchesReachTheListenerOnceAndAreDroppedUntilLift()
	{
		start();
		ArrayList<String> got = new ArrayList<String>();
		GameObject.myEngine.addTouchListener(new TouchListener()
		{
			// Asking getSingleEvent(2) a second time returns null, so each press is handed out
			// only once.
			public void touchPressed(MultiTouchEvent me) { TouchEvent t = me.getSingleEvent(2); got.add("p" + t.x + "," + t.y + (me.getSingleEvent(2) == null)); }
			public void touchReleased(MultiTouchEvent me) { got.add("r" + me.getSingleEvent(1).x); }
			public void touchDragged(MultiTouchEvent me) { got.add("d" + me.getSingleEvent(3).y); }
		});
		touch(MotionEvent.ACTION_DOWN, 100, 50);
		// The press waits as touchAction 2 until a frame or listener consumes it.
		assertEquals(2, GameObject.myEngine.touchAction);
		touch(MotionEvent.ACTION_MOVE, 110, 60);
		// After waitUntilNOTouchActions, the rest of that touch, its lift included, never reaches
		// the listener; the next press and lift are delivered again.
		GameObject.myEngine.waitUntilNOTouchActions();
		touch(MotionEvent.ACTION_MOVE, 120, 70);
		touch(MotionEvent.ACTION_UP, 120, 70);
		touch(MotionEvent.ACTION_DOWN, 5, 6);
		touch(MotionEvent.ACTION_UP, 5, 6);
		assertEquals("[p100,50true, d60, p5,6true, r5]", got.toString());
	}

	@Test
	public void savedControlsSurviveARestart()
	{
		start();
		GameObject.controlMode = 2;
		// saveRMS_Controls stores the mode, destroying the game clears myEngine, and the next
		// start reads 2 back over the cleared 0.
		Game.saveRMS_Controls();
		controller.pause().stop().destroy();
		assertNull(GameObject.myEngine);
		GameObject.controlMode = 0;
		start();
		assertEquals(2, GameObject.controlMode);
	}
}
