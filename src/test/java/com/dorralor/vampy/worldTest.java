/*
 * Checks level generation and the world: every room is reachable through two-way doors, the vampy
 * distance is stored in each room, each placed id builds an object and the same seed rebuilds the
 * same layout. It also covers dark rooms and ghosts, picking up items and their effects, going
 * through the floors to the final via the main door, tile tinting and the timed-action queue. put
 * lets a test place a decoration anywhere.
 */
package com.dorralor.vampy;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class worldTest extends gameTestBase
{
	static String layout(map m)
	{
		// Builds a fingerprint: start and vampy room cells, then for each room its four neighbours
		// as gx gy digits or -, and each info with id up to 19 at its x.
		StringBuilder sb = new StringBuilder(m.iniRoom.gx + "," + m.iniRoom.gy + " " + m.vampyRoom.gx + "," + m.vampyRoom.gy);
		for(room[] col : m.grid)
			for(room r : col)
			{
				sb.append(" |");
				for(room d : r.doors)sb.append(d == null ? "-" : d.gx + "" + d.gy);
				for(representationInfo i : r.infos)if(i.id <= 19)sb.append(" " + i.id + "@" + (int)i.x);
			}
		return sb.toString();
	}

	static sprite put(room r, int id, double x, double y)
	{
		// Wraps the id in a decorationInfo and adds it to the room, returning the sprite the room
		// creates for it.
		return r.add(new decorationInfo((byte)id, x, y));
	}

	@Test
	public void aLevelIsRoomsJoinedByDoorsWithTheCoffinDoorKeyAndSkullsAndTheSeedRebuildsIt()
	{
		gameState g = newGame();
		map m = GameObject.myMap;
		ArrayList<room> seen = new ArrayList<room>();
		seen.add(m.iniRoom);
		// Breadth-first search from the start room. Each door must lead back through the opposite
		// index (d + 2) & 3, for example 1 top and 3 bottom, to a room one grid step away, and all
		// w·h rooms must be reached.
		for(int i = 0; i < seen.size(); i++)
			for(int d = 0; d < 4; d++)
			{
				room n = seen.get(i).doors[d];
				if(n == null)continue;
				assertSame(seen.get(i), n.doors[(d + 2) & 3]);
				assertEquals(1, Math.abs(n.gx - seen.get(i).gx) + Math.abs(n.gy - seen.get(i).gy));
				if(!seen.contains(n))seen.add(n);
			}
		assertEquals(m.w * m.h, seen.size());
		boolean key = false, furniture = false;
		for(room r : seen)
		{
			furniture |= r.sprites.stream().anyMatch(s -> s instanceof smallTable || s instanceof torch);
			// vampyRoomDis is the straight-line distance in grid cells, so 3 across and 4 down
			// gives 5.
			assertEquals(Math.hypot(r.gx - m.vampyRoom.gx, r.gy - m.vampyRoom.gy), r.vampyRoomDis, 1e-9);
			for(representationInfo i : r.infos)
			{
				key |= i.id == 41;
				// Id 1 appears only in the vampy room and 19 only in the start room; every other
				// info must build an object.
				assertTrue(i.id == 1 ? r == m.vampyRoom : i.id == 19 ? r == m.iniRoom : i.getObject(r) != null);
			}
		}
		assertTrue(key && furniture);
		String first = layout(m);
		// Re-seeding with level1Seed and building a new map must give the same fingerprint.
		GameObject.myEngine.setRndSeed(g.level1Seed);
		new map(false, false);
		assertEquals(first, layout(GameObject.myMap));
	}

	@Test
	public void getObjectBuildsEveryPlacedIdAndNullForAnUnknownOne()
	{
		newGame();
		room r = GameObject.myMap.iniRoom;
		for(byte id : new byte[]{1, 10, 11, 12, 19, 21, 28, 60, 61, 62, 65, 66, 67, 68, 84})assertNotNull(new decorationInfo(id).getObject(r));
		assertTrue(new decorationInfo((byte)38).getObject(r) instanceof uniqueItem);
		assertNull(new decorationInfo((byte)2).getObject(r));
		assertNull(new decorationInfo((byte)0).getObject(r));
	}

	@Test
	public void darkRoomsAreDarkUntilARayAndGhostsMayAppearOnEntering()
	{
		newGame();
		room r = GameObject.currentPlayer.myRoom;
		r.light = false;
		frames(1);
		// A sample pixel at 700,300 in the darkened room. A ray lights it for one frame, and after
		// 10 more frames it is dark again.
		int dark = GameObject.gs.screen.getPixel(700, 300);
		GameObject.currentRay.initRandom();
		frames(1);
		assertNotEquals(dark, GameObject.gs.screen.getPixel(700, 300));
		frames(10);
		assertEquals(dark, GameObject.gs.screen.getPixel(700, 300));
		// A ghost probability of 100 makes entering the room append a ghost after the existing
		// sprites.
		room.currentGhostProbability = 100;
		int before = r.sprites.size();
		r.enter(GameObject.currentPlayer);
		assertTrue(r.sprites.get(before) instanceof ghost);
	}

	@Test
	public void walkingOntoItemsTakesThemWithTheirEffects()
	{
		gameState g = newGame();
		player p = GameObject.currentPlayer;
		room r = p.myRoom;
		int score = player.score;
		// Item 21 under the child opens the book message and adds 100 to the score; the closing
		// tap returns to play and the child says the read-books line.
		put(r, 21, p.x, p.y);
		frames(1);
		assertEquals(gameState.STATE_BOOK_MSG, GameObject.gameSubState);
		assertEquals(score + 100, player.score);
		frames(15);
		tap(400, 240);
		assertEquals(gameState.STATE_PLAYING, GameObject.gameSubState);
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_ACTOR_READ_BOOKS_MSG).toString(), p.msg[0].toString() + (p.msg.length > 1 ? " " + p.msg[1] : ""));

		// Item 59 opens the scenario message and 22 the map; each is closed by switching back to
		// playing.
		put(r, 59, p.x, p.y);
		frames(1);
		assertEquals(gameState.STATE_SCENARIO_MSG, GameObject.gameSubState);
		g.changeSubState(gameState.STATE_PLAYING);
		put(r, 22, p.x, p.y);
		frames(2);
		assertEquals(gameState.STATE_MAP, GameObject.gameSubState);
		g.changeSubState(gameState.STATE_PLAYING);

		p.hearts = 2;
		// Items 24, 38 and 36 together give a heart, from 2 to 3, a disk and the ring within 3
		// frames.
		put(r, 24, p.x, p.y);
		put(r, 38, p.x, p.y);
		put(r, 36, p.x, p.y);
		frames(3);
		assertEquals(3, p.hearts);
		assertNotNull(p.disk);
		assertTrue(p.ring);

		// A second 48 placed in a neighbour room, or the same room if there is none, removes
		// itself on its next process once the one under the child is taken.
		uniqueItem other = (uniqueItem)put(r.doors[0] != null ? r.doors[0] : r, 48, 600, 400);
		put(r, 48, p.x, p.y);
		frames(1);
		other.process();
		assertFalse(other.myRoom.sprites.contains(other));

		// Item 31 sets the extra-time limit; once the playing frame reaches it, the hurry-up
		// narrator message appears.
		put(r, 31, p.x, p.y);
		frames(1);
		assertEquals(GameObject.currentPlayingFrame + gameState.extraTimeLimit_crucifix - 1, g.levelExtraTime, 1);
		GameObject.currentPlayingFrame = g.levelExtraTime;
		frames(2);
		assertEquals(gameState.STATE_NARRATOR_MSG, GameObject.gameSubState);
		assertEquals(GameObject.myEngine.getText(R.string.TEXT_NARRATOR_MSG_HURRYUP).toString(), g.currentMsg[0].toString());
	}

	@Test
	public void theKeyAtTheMainDoorLeadsThroughTheFloorsToTheFinal()
	{
		gameState g = newGame();
		player p = GameObject.currentPlayer;
		// Holding a disk at the main door without the floor's item loads nothing.
		p.disk = new item(null, new decorationInfo((byte)38), decorationInfo.ITEM_DISK_FRAMES, null, null);
		p.y = 155;
		frames(3);
		assertEquals(0, GameObject.currentLevel);
		assertEquals(0, g.loadingLevelProcess);
		for(int level = 1; level <= 4; level++)
		{
			p = GameObject.currentPlayer;
			// Carrying item 280 plus the level at 220,155 in the start room starts the load; after
			// the fourth, the level wraps to 0 and the final begins.
			p.carried.add(280 + level);
			p.myRoom = GameObject.myMap.iniRoom;
			p.x = 220;
			p.y = 155;
			frames(1);
			assertEquals(1, g.loadingLevelProcess);
			frames(3);
			assertEquals(level % 4, GameObject.currentLevel);
			for(room[] col : GameObject.myMap.grid)
				for(room r : col)
					for(representationInfo i : r.infos)assertTrue(level == 4 || i.id != 38);
			while(g.currentMovie instanceof nextLevelMovie)frames(10);
		}
		assertTrue(g._final);
		assertTrue(g.currentMovie instanceof finalMovie);
	}

	@Test
	public void levelsTwoAndThreeTintTheirTiles()
	{
		newGame();
		GameObject.currentLevel = 2;
		// Level 2 tiles loaded through a colour filter differ in pixel from the plain load.
		map.loadTiles(new colorFilter(0, 1024, 112, 440, -204, 696, -389, 512, 1208, -245, 122));
		int tinted = GameObject.gs.images[154].getPixel(1, 1);
		map.loadTiles();
		assertNotEquals(tinted, GameObject.gs.images[154].getPixel(1, 1));
	}

	@Test
	public void timedActionsRunAfterTheirFramesOnce()
	{
		// Constructed with 1, it refuses a second schedule. An action due in 2 frames has not run
		// after one process and has run exactly once after three.
		timerEventMng m = new timerEventMng(1);
		int[] runs = {0};
		assertTrue(m.schedule(2, () -> runs[0]++));
		assertFalse(m.schedule(1, () -> runs[0]++));
		m.process();
		assertEquals(0, runs[0]);
		m.process();
		m.process();
		assertEquals(1, runs[0]);
	}
}
