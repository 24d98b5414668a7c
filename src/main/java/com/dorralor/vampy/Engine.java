/*
 * Runs the game on Android's main thread. start() posts a Runnable that calls frame() every
 * FRAME_MS until stop(). frame() updates the two soft-key states, runs the current state and
 * invalidates the view, so onDraw stretches GameObject.gs.screen over it. onTouchEvent maps view
 * pixels to the screen bitmap's size and passes a MultiTouchEvent to the single registered
 * TouchListener. touchAction, touchX and touchY keep the latest touch for states that poll it
 * instead.
 */
package com.dorralor.vampy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.Random;

/**
 * The game view and its loop: each frame runs the current state's process() and paint() into the
 * screen buffer and shows it. It also turns Android touches into MultiTouchEvents.
 */
class Engine extends View
{
	/**
	 * Milliseconds between frames, so at most 25 frames a second; postDelayed counts from the end
	 * of each frame, so a slow frame stretches the period.
	 */
	static final int FRAME_MS = 40;

	Game game;
	Random rnd = new Random();
	Handler handler = new Handler(Looper.getMainLooper());
	boolean running;
	/**
	 * Reposts itself only while running, so clearing the flag and removing the callback in stop()
	 * ends the loop even if a run is already queued.
	 */
	Runnable loop = new Runnable()
	{
		public void run()
		{
			frame();
			if(running)handler.postDelayed(this, FRAME_MS);
		}
	};

	/**
	 * Last touch type, as in MultiTouchEvent: 1 released, 2 pressed, 3 dragged;
	 * waitUntilNOTouchActions resets it to 0.
	 */
	int touchAction;
	int touchX, touchY;
	boolean PadSOFTLEFT, PadSOFTRIGHT;
	/**
	 * Each value from keyState is fed back on the next frame as the previous state.
	 */
	int PadSOFTLEFTex, PadSOFTRIGHTex;
	boolean touchButtonsOn;
	TouchListener listener;
	boolean dropTouches;
	Rect dst = new Rect();

	Engine(Game g)
	{
		super(g);
		game = g;
	}

	void start()
	{
		// Without this guard a second start() would post a second loop and double the frame rate.
		if(running)return;
		running = true;
		handler.postDelayed(loop, FRAME_MS);
	}

	void stop()
	{
		running = false;
		handler.removeCallbacks(loop);
	}

	void frame()
	{
		PadSOFTLEFTex = keyState(PadSOFTLEFT, PadSOFTLEFTex);
		PadSOFTRIGHTex = keyState(PadSOFTRIGHT, PadSOFTRIGHTex);
		// process() may change game.currentState, so the state is read again before painting; a
		// newly entered state paints on the same frame.
		game.states[game.currentState].process();
		myState s = game.states[game.currentState];
		s.paint();
		s.paintAll = false;
		refreshScreen();
	}

	// 2 on the first frame the key is down, 1 while it is held, 0 when it is up
	private int keyState(boolean down, int ex)
	{
		if(!down || !touchButtonsOn)return 0;
		// Held for three frames gives 2, 1, 1; releasing it gives 0, which resets ex, so the next
		// press gives 2 again.
		return ex == 0 ? 2 : 1;
	}

	public int getRndInt(int n)
	{
		return rnd.nextInt(n);
	}

	public double getRndDouble()
	{
		return rnd.nextDouble();
	}

	public void setRndSeed(long seed)
	{
		rnd.setSeed(seed);
	}

	public PEString getText(int resId)
	{
		return new PEString(game.getString(resId));
	}

	public static long getTime()
	{
		return SystemClock.uptimeMillis();
	}

	public static void gc()
	{
		System.gc();
	}

	/**
	 * The angle of (dx, dy) in degrees, 0 to 360, counter-clockwise with y growing downward.
	 */
	public static double arcsin(double dx, double dy)
	{
		// y is negated because screen y grows downward; atan2 returns -180..180, so dx 0, dy 10
		// gives -90, which becomes 270.
		double a = Math.toDegrees(Math.atan2(-dy, dx));
		return a < 0 ? a + 360 : a;
	}

	public static double cos(double a)
	{
		return Math.cos(a);
	}

	public static double sin(double a)
	{
		return Math.sin(a);
	}

	public void initTouchButtons()
	{
		initTouchButtons(true);
	}

	public void initTouchButtons(boolean on)
	{
		touchButtonsOn = on;
		PadSOFTLEFT = PadSOFTRIGHT = false;
		PadSOFTLEFTex = PadSOFTRIGHTex = 0;
	}

	public void finishTouchButtons()
	{
		initTouchButtons(false);
	}

	public void addTouchListener(TouchListener l)
	{
		listener = l;
	}

	public void removeTouchListener()
	{
		listener = null;
	}

	/**
	 * Cannot block the UI thread: drops touch input until every finger has lifted.
	 */
	public void waitUntilNOTouchActions()
	{
		touchAction = 0;
		// With no finger down there is nothing to drop, and touches pass through at once.
		dropTouches = fingersDown > 0;
	}

	int fingersDown;

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getActionMasked();
		// Fingers still down after this event: UP and CANCEL lift them all, and a POINTER_UP still
		// counts the lifting pointer, so one is subtracted.
		fingersDown = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0
			: ev.getPointerCount() - (action == MotionEvent.ACTION_POINTER_UP ? 1 : 0);
		if(dropTouches)
		{
			// Dropping ends only when the last finger lifts, and the event that ends it is dropped
			// too.
			dropTouches = fingersDown > 0;
			return true;
		}
		// CANCEL and POINTER_UP both fall through to type 1, released.
		int type = (action == MotionEvent.ACTION_MOVE) ? 3 : (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) ? 2 : 1;
		MultiTouchEvent me = new MultiTouchEvent();
		for(int i = 0; i < ev.getPointerCount(); i++)
		{
			// A press or release reports only the pointer that changed; MOVE reports every pointer
			// and CANCEL releases all of them.
			if(type != 3 && action != MotionEvent.ACTION_CANCEL && i != ev.getActionIndex())continue;
			int x = toScreen(ev.getX(i), getWidth(), GameObject.gs.screenWidth);
			int y = toScreen(ev.getY(i), getHeight(), GameObject.gs.screenHeight);
			me.add(type, new TouchEvent(ev.getPointerId(i), x, y));
			touchX = x;
			touchY = y;
		}
		touchAction = type;
		if(listener != null)
		{
			if(type == 2)listener.touchPressed(me);
			else if(type == 1)listener.touchReleased(me);
			else listener.touchDragged(me);
		}
		return true;
	}

	private static int toScreen(float v, int viewSize, int screenSize)
	{
		// x 540 on a 1080-wide view with screenWidth 800 gives 400; before layout the view size is
		// 0, and the raw value is kept to avoid dividing by zero.
		return viewSize > 0 ? (int)(v * screenSize / viewSize) : (int)v;
	}

	public void refreshScreen()
	{
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c)
	{
		dst.set(0, 0, getWidth(), getHeight());
		// A null source rect takes the whole bitmap, which is stretched to fill the view.
		c.drawBitmap(GameObject.gs.screen, null, dst, null);
	}
}
