/*
 * Drives a fresh game through taps, touches and frames to check how the children walk through
 * rooms, how the touch pad snaps, the swap button, how long speech lasts and the scoreboard
 * pixels. It also checks vampy's attack and escape, and that the game ends only after both
 * children are lost. Each test builds its own game through newGame and sets static values such as
 * player.score where it needs them.
 */
package com.dorralor.vampy;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import org.junit.Test;

public class actorsTest extends gameTestBase
{
	/**
	 * Joins the wrapped message rows with spaces so they can be compared with the whole resource
	 * text.
	 */
	String said(actor a)
	{
		return String.join(" ", java.util.Arrays.stream(a.msg).map(PEString::toString).toArray(String[]::new));
	}

	@Test
	public void aTapWalksTheChildWithStepsAndADoorTakesItAndTheViewOn()
	{
		newGame();
		player p = GameObject.currentPlayer;
		tap(400, 400);
		// A tap at 400,400 lies below the child, so it walks down past y 220; after 60 frames
		// new_dir is back to 4 and the steps sound has stopped.
		assertTrue(p.y > 220 && p.new_dir != 4);
		assertTrue(GameObject.ss.isPlaying(p.myStepsSound));
		frames(60);
		assertEquals(4, p.new_dir);
		assertFalse(GameObject.ss.isPlaying(p.myStepsSound));
		room r = p.myRoom;
		// Takes the first existing door in index order: 0 right, 1 top, 2 left, 3 bottom.
		int d = r.doors[0] != null ? 0 : r.doors[1] != null ? 1 : r.doors[2] != null ? 2 : 3;
		// Stands the child 65 px inside that edge and moves it 10 px outward, which carries it
		// into the neighbour room; room.target's room must follow.
		p.x = new int[]{735, 400, 65, 400}[d];
		p.y = new int[]{300, 155, 300, 435}[d];
		p.move(new int[]{10, 0, -10, 0}[d], new int[]{0, -10, 0, 10}[d]);
		assertSame(r.doors[d], p.myRoom);
		assertSame(p.myRoom, room.target.myRoom);
	}

	@Test
	public void thePadSnapsToFortyFiveDegreesAndStopsWhenLifted()
	{
		gameState g = newGame();
		GameObject.controlMode = 1;
		g.initTouchButtons();
		player p = GameObject.currentPlayer;
		double x = p.x, y = p.y;
		// An offset of +40,-23 is about 30 degrees and snaps to 45, so each component becomes
		// 40·√0.5 ≈ 28.28 with its sign kept.
		touch(MotionEvent.ACTION_DOWN, g.touchPad_xo + 40, g.touchPad_yo - 23);
		assertEquals(40 * Math.sqrt(0.5), g.vector_xmov, 1e-9);
		assertEquals(-40 * Math.sqrt(0.5), g.vector_ymov, 1e-9);
		frames(5);
		// Equal travel on x and up on y confirms the diagonal; dir 2 is the value this move
		// yields.
		assertEquals(p.x - x, y - p.y, 1e-9);
		assertEquals(2, p.dir);
		// The offset -40,+2 is almost horizontal, so it snaps to the axis at the full length of
		// 40.
		touch(MotionEvent.ACTION_MOVE, g.touchPad_xo - 40, g.touchPad_yo + 2);
		assertEquals(-40, g.vector_xmov, 1e-9);
		touch(MotionEvent.ACTION_UP, g.touchPad_xo - 40, g.touchPad_yo + 2);
		assertEquals(0, g.vector_xmov, 0);
	}

	@Test
	public void theSwapButtonSelectsThePartnerOnTheFloorOrTheChildSaysItIsGone()
	{
		gameState g = newGame();
		// Touch button 1 swaps the children and plays the change sound.
		tap(g.touchButtons_x[1], g.touchButtons_y[1]);
		assertSame(GameObject.lucy, GameObject.currentPlayer);
		assertSame(GameObject.lucy, room.target);
		assertNotEquals(0, GameObject.ss.streams[GameObject.Sfx_changeSound]);
		// With jonny's room cleared he no longer counts as on the floor, so the swap is refused
		// and lucy says the dead-partner line.
		GameObject.jonny.myRoom = null;
		tap(g.touchButtons_x[1], g.touchButtons_y[1]);
		assertSame(GameObject.lucy, GameObject.currentPlayer);
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_LUCY_PARTNER_DEAD).toString(), said(GameObject.lucy));
	}

	@Test
	public void actorMessagesLastTheirTimeAndCanBeCleared()
	{
		newGame();
		player p = GameObject.currentPlayer;
		p.showActorMsg(R.string.TEXT_NEED_KEY);
		// msgTime starts at msgTime_m and counts down each frame: still positive after msgTime_m -
		// 1 frames and 0 two frames later.
		assertEquals(GameObject.msgTime_m, p.msgTime);
		frames(GameObject.msgTime_m - 1);
		assertTrue(p.msgTime > 0);
		frames(2);
		assertEquals(0, p.msgTime);
		// The intro text gets the longer msgTime_l, and removeAllPlayersMsg clears it on every
		// child, not just the caller.
		GameObject.lucy.showActorMsg(R.string.TEXT_INTRO);
		assertEquals(GameObject.msgTime_l, GameObject.lucy.msgTime);
		p.removeAllPlayersMsg();
		assertEquals(0, GameObject.lucy.msgTime);
	}

	@Test
	public void theScoreboardShowsNameHeartsAndCarriedItems()
	{
		newGame();
		player p = GameObject.currentPlayer;
		GraphicsSupport gs = GameObject.gs;
		p.hearts = 1;
		p.carried.add(281);
		frames(1);
		// hw is one heart image width plus 4 scaled px, the step between heart slots; hy is the
		// vertical middle of image 314 drawn from y 20.
		int hw = gs.getImageWidth(311) + gs.trValueX(4), hy = gs.trValueY(20) + (gs.getImageHeight(314) >> 1);
		// With one heart the first slot shows image 311 and the slot one step left shows 313; one
		// sample pixel of each is compared.
		assertEquals(gs.images[311].getPixel(1, 1), gs.screen.getPixel(player.heartScoreboardX, hy));
		assertEquals(gs.images[313].getPixel(1, 1), gs.screen.getPixel(player.heartScoreboardX - hw, hy));
		assertEquals(gs.images[314].getPixel(1, 1), gs.screen.getPixel(player.nameScoreboardX + 2, gs.trValueY(22)));
		assertEquals(gs.images[281].getPixel(1, 1), gs.screen.getPixel(gs.trValueX(40), player.itemScoreboardY));
	}

	@Test
	public void vampySleepsThenAttacksBitesAndEscapesButNotWhereGarlicHangs()
	{
		gameState g = newGame();
		vampy v = GameObject.vampy;
		assertTrue(v.asleep());
		assertSame(GameObject.myMap.vampyRoom, v.myRoom);
		player p = GameObject.currentPlayer;
		p.myRoom = v.myRoom;
		// Decoration 65 in the room stops the attack; once it is removed the attack goes ahead and
		// vampy hunts.
		worldTest.put(v.myRoom, 65, 100, 400);
		assertFalse(v.appearsToAttack(p));
		v.myRoom.infos.removeIf(i -> i.id == 65);
		assertTrue(v.appearsToAttack(p));
		assertTrue(v.hunting());
		g.canAppearsVampy = true;
		// Within 200 frames vampy bites and escapes: hearts drop from 3 to 2, further appearances
		// are blocked, extra time is granted and the next appearance moves into the future.
		for(int i = 0; i < 200 && !v.isMissing(); i++)frames(1);
		assertTrue(v.isMissing());
		assertEquals(2, p.hearts);
		assertFalse(g.canAppearsVampy);
		assertEquals(GameObject.currentPlayingFrame + gameState.extraTimeLimit_vampyScaped, g.levelExtraTime, 1);
		assertTrue(g.appearsVampyFrame > GameObject.currentPlayingFrame);

		// When 65 is placed during a fresh attack, vampy goes missing within 2 frames and no heart
		// is taken.
		v.appearsToAttack(p);
		worldTest.put(p.myRoom, 65, 100, 400);
		frames(2);
		assertTrue(v.isMissing());
		assertEquals(2, p.hearts);
	}

	@Test
	public void theLastHeartLeavesADeadChildOrAVampireAndTheGameEndsOnlyWhenBothAreGone()
	{
		gameState g = newGame();
		player j = GameObject.jonny, l = GameObject.lucy;
		room r = j.myRoom;
		j.hearts = 1;
		j.carried.add(281);
		// Losing the last heart with false leaves a dead child: decoration 60 and the carried item
		// 281, now as info 41, stay in the room, and control passes to lucy.
		j.hit(false);
		assertTrue(j.isDead());
		assertFalse(j.inFloor());
		assertTrue(r.infos.stream().anyMatch(i -> i.id == 60));
		assertTrue(r.infos.stream().anyMatch(i -> i.id == 41));
		assertSame(l, GameObject.currentPlayer);
		frames(60);
		assertFalse(g.theEnd);
		l.hearts = 1;
		// hit(true) leaves lucy neither alive nor dead, the vampire case; with both children gone
		// theEnd is set within 55 frames.
		l.hit(true);
		assertFalse(l.isAlive());
		assertFalse(l.isDead());
		frames(55);
		assertTrue(g.theEnd);
		// A score of 100 is too low for the records, so the closing tap goes to the main menu,
		// state 3.
		player.score = 100;
		frames(25);
		tap(400, 240);
		assertEquals(3, game.currentState);
	}
}
