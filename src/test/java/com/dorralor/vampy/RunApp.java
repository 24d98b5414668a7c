/*
 * Starts the game under the test base and runs a whitespace-separated step script from the steps
 * system property, printing the game status after each step. Each step is a verb with optional
 * comma-separated integers, and shot writes the screen bitmap as a PNG under target. The auto step
 * plays by tapping: it walks toward the room holding the floor's key, using a breadth-first search
 * over doors, and then goes back to the start room.
 */
package com.dorralor.vampy;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import org.junit.Test;

/**
 * Starts Game and plays the host's part from -Dsteps, e.g.
 * "wait:20 tap:400,213 wait:200 shot:game back drag:100,100,300,100".
 */
public class RunApp extends gameTestBase
{
	@Test
	public void run() throws Exception
	{
		start();
		for(String step : System.getProperty("steps", "wait:25 shot:screen").trim().split("\\s+"))
		{
			String[] a = step.split(":");
			// Every argument except shot's file name is parsed as ints, so "tap:400,213" gives
			// {400, 213}; a non-numeric part throws NumberFormatException and a missing one throws
			// ArrayIndexOutOfBounds in the case below.
			int[] n = a.length > 1 && !a[0].equals("shot") ? java.util.Arrays.stream(a[1].split(",")).mapToInt(Integer::parseInt).toArray() : new int[0];
			switch(a[0])
			{
				case "wait": frames(n[0]); break;
				case "tap": tap(n[0], n[1]); break;
				case "drag":
					touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
					// Ten equal steps one frame apart, so 100,100 to 300,100 moves through x =
					// 120, 140, … 300 before the lift.
					for(int i = 1; i <= 10; i++){ frames(1); touch(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10); }
					touch(MotionEvent.ACTION_UP, n[2], n[3]);
					frames(1);
					break;
				case "auto": auto(n[0]); break;
				case "back": game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); frames(1); break;
				case "shot":
					try(FileOutputStream out = new FileOutputStream("target/" + a[1] + ".png"))
					{
						GameObject.gs.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					break;
				// An unknown verb stops the whole run.
				default: throw new IllegalArgumentException(step);
			}
			System.out.println(step + " -> " + status());
		}
	}

	/**
	 * Plays as a user would, with taps, for at most that many frames: to the floor's key, then
	 * back to the main door, closing messages on the way.
	 */
	String last;

	void auto(int maxFrames)
	{
		// f advances by 8 per pass whatever each branch waited, so maxFrames is only a rough
		// bound; the loop ends once the game leaves state 7.
		for(int f = 0; f < maxFrames && game.currentState == 7; f += 8)
		{
			gameState g = GameObject.gameState;
			player p = GameObject.currentPlayer;
			if(!status().equals(last))System.out.println("  " + f + ": " + (last = status()));
			// Nothing can be tapped during a movie, a level load, the end, or while no child is on
			// the floor, so it just waits.
			if(g.currentMovie != null || g.loadingLevelProcess != 0 || p == null || !p.inFloor() || g.theEnd)
			{
				frames(8);
				continue;
			}
			// Any sub state other than playing is treated as a message and closed with a tap in
			// the middle after 14 frames.
			if(GameObject.gameSubState != gameState.STATE_PLAYING)
			{
				frames(14);
				tap(400, 240);
				continue;
			}
			representationInfo key = null;
			room goal = GameObject.myMap.iniRoom;
			// The last match wins. Info id 41 plus the level marks the key, and item 281 plus the
			// level means it is already carried; once it is carried nothing matches and the goal
			// stays the start room.
			for(room[] col : GameObject.myMap.grid)
				for(room r : col)
					for(representationInfo i : r.infos)
						if(i.id == 41 + GameObject.currentLevel && !p.carried.contains(281 + GameObject.currentLevel))
						{
							key = i;
							goal = r;
						}
			// Inside the goal room the tap goes to the key, or else to 220,155 in the start room,
			// the spot the main-door test stands the player on.
			int[] to = key != null ? new int[]{(int)key.x, (int)key.y} : new int[]{220, 155};
			// In any other room it taps the middle of the door edge from firstDoor: index 0 right,
			// 1 top, 2 left, 3 bottom, given in design coordinates and scaled by trValueX/Y.
			if(goal != p.myRoom)to = new int[][]{{790, 300}, {400, 100}, {10, 300}, {400, 470}}[firstDoor(p.myRoom, goal)];
			tap(GameObject.gs.trValueX(to[0]), GameObject.gs.trValueY(to[1]));
			frames(4);
		}
	}

	// the door that starts a shortest way through the doors
	int firstDoor(room from, room goal)
	{
		// Breadth-first search from the start room. Each newly reached room records the index of
		// the door that left from; rooms found further out inherit the index of the room they were
		// reached through.
		java.util.ArrayList<room> queue = new java.util.ArrayList<room>();
		java.util.HashMap<room, Integer> first = new java.util.HashMap<room, Integer>();
		queue.add(from);
		for(int i = 0; i < queue.size(); i++)
			for(int d = 0; d < 4; d++)
			{
				room n = queue.get(i).doors[d];
				// from never gets an entry, so a goal equal to from, or one that cannot be
				// reached, makes first.get return null and the unboxing throw
				// NullPointerException; auto only calls this when goal differs from the player's
				// room.
				if(n == null || n == from || first.containsKey(n))continue;
				first.put(n, i == 0 ? d : first.get(queue.get(i)));
				queue.add(n);
			}
		return first.get(goal);
	}

	String status()
	{
		// Outside state 7, or before a gameState exists, only the state number is reported.
		if(game.currentState != 7 || GameObject.gameState == null)return "state " + game.currentState;
		gameState g = GameObject.gameState;
		player p = GameObject.currentPlayer;
		return "state 7 level " + GameObject.currentLevel + " sub " + GameObject.gameSubState + " movie " + (g.currentMovie == null ? "-" : g.currentMovie.getClass().getSimpleName())
			+ (p == null || p.myRoom == null ? "" : " player " + p.id + " room " + p.myRoom.gx + "," + p.myRoom.gy + " hearts " + p.hearts)
			+ " score " + player.score + (g.inGameMenu ? " menu" : "");
	}
}
