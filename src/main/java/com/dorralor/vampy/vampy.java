/*
 * initLevel puts the vampire asleep in the map's vampire room. appearsToAttack brings it into a
 * child's room, and act chases and bites. escape takes it off the floor and sets in gameState the
 * frame after which it may appear again. act does anything only while it is HUNTING or APPEARING.
 */
package com.dorralor.vampy;

/**
 * The vampire: asleep in its coffin at a level's start, then it comes to hunt a child, follows
 * it from room to room and bites; after a bite, or in a room with garlic, it escapes for a while.
 */
class vampy extends actor
{
	static final int ASLEEP = 0, HUNTING = 1, MISSING = 2, APPEARING = 3;
	static final double SPEED = 4;

	int state;
	player prey;
	int followDelay;
	int dir = 7;

	vampy()
	{
		super(78, VAMPY_FONT);
	}

	void initLevel()
	{
		state = ASLEEP;
		myRoom = myMap.vampyRoom;
		x = 600;
		y = 262;
		gameState.canAppearsVampy = false;
		gameState.appearsVampyFrame = 1500;
	}

	void finishLevel()
	{
		state = MISSING;
		myRoom = null;
	}

	boolean isMissing()
	{
		return myRoom == null;
	}

	boolean asleep()
	{
		return state == ASLEEP;
	}

	boolean hunting()
	{
		return state == HUNTING;
	}

	/**
	 * Wakes to attack that child in its room; false while it cannot (the child gone, or garlic).
	 */
	boolean appearsToAttack(player p)
	{
		if(!p.inFloor() || p.myRoom.hasGarlic())return false;
		appear(p);
		state = HUNTING;
		ss.playSound(Sfx_drakyLaughSound);
		p.playRoomMusic();
		return true;
	}

	/**
	 * Comes into that child's room: out of its coffin, or through the door farthest from it.
	 */
	void appear(player p)
	{
		prey = p;
		// Asleep in the child's own room, it rises where it lies. Otherwise it enters at the wall
		// away from the child: a child at x 200 puts it at FLOOR_X2.
		if(myRoom != p.myRoom || state != ASLEEP)
		{
			myRoom = p.myRoom;
			x = p.x < 400 ? room.FLOOR_X2 : room.FLOOR_X1;
			y = 300;
		}
		state = APPEARING;
		followDelay = 0;
	}

	void act()
	{
		if(state != HUNTING && state != APPEARING)return;
		// A prey that left the floor is swapped for its partner; if neither is on the floor, the
		// vampire escapes.
		if(state == HUNTING && !prey.inFloor())
		{
			if(!prey.getPartnerPlayer().inFloor())
			{
				escape();
				return;
			}
			prey = prey.getPartnerPlayer();
		}
		if(prey.myRoom != myRoom)
		{
			// follows the child into its room after a while
			if(++followDelay < 40)return;
			appear(prey);
			state = HUNTING;
			prey.playRoomMusic();
			return;
		}
		if(state == HUNTING && myRoom.hasGarlic())
		{
			ss.playSound(Sfx_drakyAfraidSound);
			escape();
			return;
		}
		double dx = prey.x - x, dy = prey.y - y, d = Math.sqrt(dx * dx + dy * dy);
		// An appearing vampire only closes to 150 units, then waits there.
		if(state == APPEARING && d < 150)return;
		// This test also keeps d above zero for the divisions below. The vampire escapes before
		// the bite, so hit's music choice no longer sees it hunting.
		if(d < 20)
		{
			ss.playSound(Sfx_drakyNibbleSound);
			player bitten = prey;
			escape();
			bitten.hit(true);
			return;
		}
		x += dx * SPEED / d;
		y += dy * SPEED / d;
		// Uses the same 3x3 grid as player; an axis counts only when it is at least half of the
		// other. dx 10 and dy -3 give row 1, column 2 and dir 5.
		dir = (Math.abs(dy) * 2 < Math.abs(dx) ? 1 : dy < 0 ? 0 : 2) * 3 + (Math.abs(dx) * 2 < Math.abs(dy) ? 1 : dx < 0 ? 0 : 2);
	}

	/**
	 * Leaves the floor for a while: the game gives extra time and lets it appear again later.
	 */
	void escape()
	{
		state = MISSING;
		myRoom = null;
		gameState.initExtraTime_vampyScaped();
		gameState.canAppearsVampy = false;
		gameState.appearsVampyFrame = currentPlayingFrame + 1200;
		if(currentPlayer != null && currentPlayer.inFloor())currentPlayer.playRoomMusic();
	}

	void paint()
	{
		if(state == ASLEEP)
		{
			gs.drawImage(Gfx_vampy_asleep, gs.trValueX(x), gs.trValueY(y), 8);
			return;
		}
		gs.drawImage(Gfx_vampy_r + facing(dir), gs.trValueX(x), gs.trValueY(y), 8, mirror(dir));
	}
}
