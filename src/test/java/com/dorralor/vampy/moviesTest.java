/*
 * Checks which movie opens each level, when vampy first appears and returns, which final text
 * follows the partner's state, and how the end screen handles the tap that reaches it. The final
 * is reached by setting the level to 3 and asking for the next load.
 */
package com.dorralor.vampy;

import static org.junit.Assert.*;

import org.junit.Test;

public class moviesTest extends gameTestBase
{
	@Test
	public void levelZeroOpensWithTheIntroductionThenJonnyPlays()
	{
		start();
		frames(2);
		tap(400, 135);
		frames(2);
		gameState g = GameObject.gameState;
		assertTrue(g.currentMovie instanceof introductionMovie);
		assertNotEquals(0, GameObject.ss.streams[GameObject.Sfx_introMusic]);
		// The intro is wrapped into rows, so only its first 10 characters are compared.
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_INTRO).toString().substring(0, 10), g.currentMsg[0].toString().substring(0, 10));
		while(g.currentMovie != null)frames(10);
		assertSame(GameObject.jonny, GameObject.currentPlayer);
		// Vampy's first appearance is scheduled 1500 frames after play begins, within 12 frames.
		assertEquals(GameObject.currentPlayingFrame + 1500, g.appearsVampyFrame, 12);
	}

	@Test
	public void laterLevelsOpenWithTheNextLevelMovieAndVampyReturnsOnceThere()
	{
		gameState g = newGame();
		// A loadingLevelProcess of 1 starts loading the next level within three frames.
		g.loadingLevelProcess = 1;
		frames(3);
		assertEquals(1, GameObject.currentLevel);
		assertTrue(g.currentMovie instanceof nextLevelMovie);
		while(g.currentMovie != null)frames(10);
		assertTrue(GameObject.currentPlayer.inFloor());
		// A room distance of 5 plus an elapsed appearsVampyFrame brings vampy on the next frame;
		// from level 1 onward this is the returns movie.
		GameObject.currentPlayer.myRoom.vampyRoomDis = 5;
		g.appearsVampyFrame = 0;
		frames(1);
		assertTrue(g.currentMovie instanceof vampyReturnsMovie);
	}

	@Test
	public void vampysFirstAppearanceRunsOnceAndLeavesItHunting()
	{
		gameState g = newGame();
		player p = GameObject.currentPlayer;
		p.myRoom.vampyRoomDis = 5;
		// Garlic (65) in the room would stop the appearance, so it is removed.
		p.myRoom.infos.removeIf(i -> i.id == 65);
		g.appearsVampyFrame = 0;
		frames(1);
		movie m = g.currentMovie;
		assertTrue(m instanceof vampyIntroMovie);
		assertSame(p.myRoom, GameObject.vampy.myRoom);
		frames(GameObject.msgTime_m + 1);
		assertNull(g.currentMovie);
		assertTrue(g.canAppearsVampy);
		assertTrue(GameObject.vampy.hunting());
		// Two more frames show that the finished movie does not start again.
		frames(2);
		assertNull(g.currentMovie);
	}

	/**
	 * Sets lucy's state, then loads from level 3 so the next level is the final.
	 */
	gameState toFinal(int partnerState)
	{
		gameState g = newGame();
		GameObject.lucy.state = partnerState;
		GameObject.currentLevel = 3;
		g.loadingLevelProcess = 1;
		frames(3);
		return g;
	}

	@Test
	public void theFinalTextFollowsThePartner()
	{
		// Partner states 0, 1 and 2 select the both, dead and vampire texts; in the vampire case
		// lucy stays a vampire and jonny plays.
		assertEquals(R.string.TEXT_FINAL_BOTH, ((finalMovie)toFinal(0).currentMovie).text);
		assertEquals(R.string.TEXT_FINAL_DEAD, ((finalMovie)toFinal(1).currentMovie).text);
		gameState g = toFinal(2);
		assertFalse(g._dead);
		assertEquals(R.string.TEXT_FINAL_VAMPIRE, ((finalMovie)g.currentMovie).text);
		assertEquals(2, GameObject.lucy.state);
		assertSame(GameObject.jonny, GameObject.currentPlayer);
	}

	@Test
	public void theFinalEndsOnTheEndScreenThatTheTapLeadingThereCannotClose()
	{
		gameState g = toFinal(0);
		// After the final the level wraps back to 0.
		assertTrue(g._final);
		assertEquals(0, GameObject.currentLevel);
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_FAMILY_MEMBER).toString(), GameObject.familyMember.msg[0].toString());
		frames(GameObject.msgTime_m + 2);
		assertEquals(gameState.STATE_NARRATOR_MSG, GameObject.gameSubState);
		frames(15);
		// The finger that goes down on the narrator message ends the game, but while it stays down
		// the game remains in state 7; once it lifts, a score of 5000 lets the next tap go to
		// record entry, state 8.
		touch(android.view.MotionEvent.ACTION_DOWN, 400, 240);
		frames(2);
		assertTrue(g.theEnd);
		assertNotEquals(0, GameObject.ss.streams[GameObject.Sfx_endingMusic]);
		frames(5);
		assertEquals(7, game.currentState);
		touch(android.view.MotionEvent.ACTION_UP, 400, 240);
		player.score = 5000;
		frames(20);
		tap(400, 240);
		assertEquals(8, game.currentState);
	}
}
