/*
 * Checks the state machine between main menu 3, game 7, records 6 and record entry 8, and the
 * in-game menu's sound, volume and control options. It also checks the record table's ordering and
 * persistence, menuOption stepping and how long narrator messages last. Screen positions are taps
 * on the 800x480 layout.
 */
package com.dorralor.vampy;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import org.junit.Test;

public class statesTest extends gameTestBase
{
	@Test
	public void mainMenuPlaysMusicAndLeadsToTheGameAndTheRecords()
	{
		start();
		frames(2);
		assertEquals(3, game.currentState);
		assertTrue(GameObject.ss.isPlaying(GameObject.Sfx_mainMusic));
		// On the main menu 400,135 starts the game, 400,205 opens the records and 400,300 on the
		// records returns.
		tap(400, 135);
		assertEquals(7, game.currentState);
		frames(1);
		assertEquals(gameState.STATE_NARRATOR_MSG, GameObject.gameSubState);
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_LOADING).toString(), GameObject.gameState.currentMsg[0].toString());
		// Back during the loading text leaves the level at 0.
		game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		frames(3);
		assertEquals(0, GameObject.currentLevel);
		game.changeState(3);
		tap(400, 205);
		assertEquals(6, game.currentState);
		tap(400, 300);
		assertEquals(3, game.currentState);
	}

	@Test
	public void inGameMenuChangesSoundVolumeAndControlsThenContinuesOrAborts()
	{
		gameState g = newGame();
		// A press at 80,400 opens the in-game menu.
		touch(MotionEvent.ACTION_DOWN, 80, 400);
		frames(2);
		assertTrue(g.inGameMenu);
		// the finger that opened the menu lifts over "continue": nothing is chosen
		touch(MotionEvent.ACTION_MOVE, 400, 80);
		touch(MotionEvent.ACTION_UP, 400, 80);
		frames(2);
		assertTrue(g.inGameMenu);
		assertEquals(16, g.guiObject.options.get(4).firstId);
		// Two taps on the left side of the volume row bring the volume to 80.
		tap(300, 208);
		tap(300, 208);
		assertEquals(80, GameObject.ss.getVolume());
		// The right side of the controls row selects mode 1, which lines the first two touch
		// buttons up on x.
		tap(500, 272);
		assertEquals(1, GameObject.controlMode);
		assertEquals(g.touchButtons_x[0], g.touchButtons_x[1]);
		tap(500, 144);
		assertFalse(GameObject.ss.soundActive);
		tap(400, 80);
		assertFalse(g.inGameMenu);
		// Leaving the menu saves the control mode under controlMode.
		assertEquals(1, GameObject.rs.getInt("controlMode", 0));
		game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		frames(1);
		// Back opens the menu again, and 400,336 aborts to the main menu.
		tap(400, 336);
		assertEquals(3, game.currentState);
	}

	@Test
	public void aLowScoreGoesToTheMenuAndARecordIsNamedStoredAndKept()
	{
		gameState g = newGame();
		// 499 is below the lowest record, 500, so backToMenu goes straight to the menu; 2200
		// qualifies and opens record entry.
		player.score = 499;
		g.backToMenu();
		assertEquals(3, game.currentState);
		game.changeState(7);
		frames(2);
		player.score = 2200;
		GameObject.gameState.backToMenu();
		assertEquals(8, game.currentState);
		// Taps on the letter rows and the confirm row store the name CZA in slot 2 and push 2000
		// down to slot 3; the entry survives a restart.
		tap(500, 112);
		tap(500, 112);
		tap(300, 176);
		tap(400, 304);
		assertEquals(6, game.currentState);
		recordsState r = (recordsState)game.states[6];
		assertEquals("CZA", r.record_names[2]);
		assertEquals(2200, r.record_points[2]);
		assertEquals(2000, r.record_points[3]);
		controller.pause().stop().destroy();
		start();
		assertEquals("CZA", ((recordsState)game.states[6]).record_names[2]);
	}

	@Test
	public void recordsKeepTheSixBestHighestFirstAndTiesBelow()
	{
		start();
		recordsState r = (recordsState)game.states[6];
		// 499 is refused with -1. A tie is placed below the equal score, so 500 takes the last
		// slot and pushes the old 500 out, and 2000 lands at index 4 under the existing 2000.
		assertEquals(-1, r.addRecord("LOW", 499));
		assertEquals(5, r.addRecord("TIE", 500));
		assertEquals("[3000, 2500, 2000, 1500, 1000, 500]", java.util.Arrays.toString(r.record_points));
		assertEquals(0, r.addRecord("TOP", 9000));
		assertEquals(4, r.addRecord("MID", 2000));
		assertEquals("[TOP, JON, LUC, VAM, MID, JON]", java.util.Arrays.toString(r.record_names));
	}

	@Test
	public void valueOptionsWrapWhenCyclicAndStopAtTheEndsOtherwise()
	{
		PEString[] three = {new PEString("a"), new PEString("b"), new PEString("c")};
		// Three values starting at index 2; the cyclic one wraps from 2 to 0 and back.
		menuOption cyclic = new menuOption(three, null, true, 2);
		cyclic.move(1);
		assertEquals(0, cyclic.current);
		cyclic.move(-1);
		assertEquals(2, cyclic.current);
		menuOption clamped = new menuOption(three, null, false, 2);
		clamped.move(1);
		assertEquals(2, clamped.current);
		// The clamped option stays at 2 going up, and id() is firstId plus current: 3 + 1 = 4.
		clamped.firstId = 3;
		clamped.move(-1);
		assertEquals(4, clamped.id());
	}

	@Test
	public void narratorMessageEndsAfterItsFramesAndLoadingPaintsAtOnce()
	{
		start();
		myState s = game.states[3];
		// A five-frame narrator message is wrapped into several rows and finishes only on its
		// fifth frame.
		s.initNarratorMsg(R.string.TEXT_INTRO, 5);
		assertTrue(s.currentMsg.length > 1);
		frames(4);
		assertFalse(s.isNarratorMsgFinished());
		frames(1);
		assertTrue(s.isNarratorMsgFinished());
		// The loading text is put in place at once, without waiting for a frame.
		s.showLoadingMsgDirect();
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_LOADING).toString(), s.currentMsg[0].toString());
	}
}
