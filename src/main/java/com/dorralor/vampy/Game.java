/*
 * Sets up the game when the activity is created. It fills GameObject's shared statics (store,
 * landscape-sized graphics, sound, engine, fonts, text ids), loads the menu images and sounds,
 * creates the states and enters state 3. After that it forwards activity events to the current
 * state: Back goes to back(), and pause and resume go to gamePause() and gameResume() while the
 * engine loop stops or starts. On destroy it frees the sounds and the statics. changeState is the
 * only place currentState changes, and it finishes the old state before the new one inits.
 */
package com.dorralor.vampy;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import java.util.HashMap;

/**
 * The start: builds the engine, the supports, the fonts and the states, and runs state 3.
 */
public class Game extends Activity
{
	/**
	 * Parallel arrays: entry i becomes gameFonts[i], its size scaled by trValue, so both arrays
	 * must keep the same length.
	 */
	static final int[] FONT_SIZES = {30, 26, 30, 20, 24, 20, 20, 20, 20, 20, 20, 22, 22, 26};
	static final int[] FONT_COLORS = {0xffffffff, 0xffffffff, 0xffffff80, 0xff402000, 0xffe0e0e0, 0xffffa0c0, 0xffa0c0ff,
		0xffc0ffc0, 0xffffc0ff, 0xffd0d0d0, 0xffffe0a0, 0xffff8080, 0xffff4040, 0xffffffff};

	myState[] states;
	int currentState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		GameObject.rs = new RMSSupport(this);
		// The larger side becomes the width, so the screen bitmap is always landscape whatever the
		// current orientation.
		GameObject.gs = new GraphicsSupport(getResources(), Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
		GameObject.ss = new SoundSupport(this);
		GameObject.myEngine = new Engine(this);
		GameObject.gameFonts = new Font[FONT_SIZES.length];
		for(int i = 0; i < FONT_SIZES.length; i++)
			GameObject.gameFonts[i] = new Font(GameObject.gs.trValue(FONT_SIZES[i]), FONT_COLORS[i]);
		GameObject.currentRay = new ray();
		GameObject.bookTextsIDs = new HashMap<Integer, Integer>();
		GameObject.noteTextsIDs = new HashMap<Integer, Integer>();
		int[] books = {R.string.TEXT_BOOK_1, R.string.TEXT_BOOK_2, R.string.TEXT_BOOK_3, R.string.TEXT_BOOK_4};
		int[] notes = {R.string.TEXT_NOTE_1, R.string.TEXT_NOTE_2, R.string.TEXT_NOTE_3, R.string.TEXT_NOTE_4};
		for(int i = 0; i < 4; i++)
		{
			GameObject.bookTextsIDs.put(i, books[i]);
			GameObject.noteTextsIDs.put(i, notes[i]);
		}
		// 0 when nothing has been saved yet; saveRMS_Controls writes the value back.
		GameObject.controlMode = GameObject.rs.getInt("controlMode", 0);
		GameObject.parchmentMsg_w = GameObject.gs.trValue(520);

		GameObject.gs.loadImage(GameObject.Gfx_boton, R.drawable.boton);
		GameObject.gs.loadImage(GameObject.Gfx_boton_right, R.drawable.boton_right);
		GameObject.gs.loadImage(GameObject.Gfx_right, R.drawable.right);
		GameObject.gs.loadImage(GameObject.Gfx_right + 1, R.drawable.right, myState.bgFilter_bright);
		GameObject.gs.loadImage(GameObject.Gfx_win_parchment, R.drawable.win_parchment1);
		GameObject.gs.loadImage(GameObject.Gfx_win_parchment + 1, R.drawable.win_parchment2);
		GameObject.ss.allocateCache(new int[]{GameObject.Sfx_paperSound, GameObject.Sfx_raySound, GameObject.Sfx_ray2Sound});

		myState._game = this;
		// Only indices 3, 6, 7 and 8 are filled; any other index passed to changeState finds null.
		states = new myState[9];
		states[3] = new mainMenuState();
		states[6] = new recordsState();
		states[7] = new gameState();
		states[8] = new newRecordState();
		setContentView(GameObject.myEngine);
		// Comes last, after every static and the content view exist, because the first state's
		// init uses them.
		changeState(3);
	}

	void changeState(int n)
	{
		// currentState starts at -1, so the first change has nothing to finish.
		if(currentState >= 0)states[currentState].finish();
		currentState = n;
		states[n].init();
	}

	public static void saveRMS_Controls()
	{
		GameObject.rs.putInt("controlMode", GameObject.controlMode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode != KeyEvent.KEYCODE_BACK)return super.onKeyDown(keyCode, event);
		// Back is always consumed and the state decides what it does; the main menu, for one,
		// finishes the activity.
		states[currentState].back();
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		states[currentState].gameResume();
		GameObject.myEngine.start();
	}

	@Override
	protected void onPause()
	{
		// The loop stops before the state is paused, so no frame runs on a paused state.
		GameObject.myEngine.stop();
		states[currentState].gamePause();
		GameObject.ss.stopAllSounds();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		GameObject.ss.deallocateAllSounds();
		GameObject.finalizeStaticObjects();
		super.onDestroy();
	}
}
