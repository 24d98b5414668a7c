/*
 * Moves a child each frame from pad or touch input, keeps it on the floor and takes it through
 * doors. act feeds move, which sets the facing and the steps sound and calls throughDoor at a
 * wall. hit takes away a heart; at the last one it takes the child off the floor and either
 * selects the partner or schedules the end. Static score and scoreboard positions are shared by
 * both children.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * Jonny or Lucy: walks where the player taps or where the pad points, goes through doors, takes
 * items and loses hearts. At none a ghost leaves the child dead, vampy a vampire.
 */
abstract class player extends actor
{
	static final int MAX_HEARTS = 3;
	static final double SPEED = 6;
	static int score, itemScoreboardY, nameScoreboardX, heartScoreboardX;

	int hearts = MAX_HEARTS;
	int state; // 0 on the floor, 1 dead, 2 vampire
	item disk;
	boolean ring;
	ArrayList<Integer> carried = new ArrayList<Integer>();
	/**
	 * Directions are cells of a 3x3 grid, with the row from the vertical sign and the column from
	 * the horizontal sign. 4 is the centre, standing still. dir keeps the last value other than 4,
	 * so a standing child still faces its way.
	 */
	int new_dir = 4, dir = 7, walkStep;
	double destX, destY;
	boolean hasDest, stepping;
	int firstFrame, myStepsSound, swap_buttom_gfx_id, myPartnerDeadMsg, scoreboardGfx, hitSound, deathSound;
	byte bodyId;

	player(int _id, int _font, int _firstFrame, int stepsSound, int swapGfx, int partnerDeadMsg, int _scoreboardGfx, int _hitSound, int _deathSound, int _bodyId)
	{
		super(_id, _font);
		firstFrame = _firstFrame;
		myStepsSound = stepsSound;
		swap_buttom_gfx_id = swapGfx;
		myPartnerDeadMsg = partnerDeadMsg;
		scoreboardGfx = _scoreboardGfx;
		hitSound = _hitSound;
		deathSound = _deathSound;
		bodyId = (byte)_bodyId;
	}

	static void initGame()
	{
		score = 0;
	}

	static void initLevel()
	{
		// Clears carried items and any touch target; hearts and state are not changed here.
		for(player p : new player[]{jonny, lucy})
		{
			p.carried.clear();
			p.hasDest = false;
			p.new_dir = 4;
		}
	}

	player getPartnerPlayer()
	{
		return this == jonny ? lucy : jonny;
	}

	boolean isAlive()
	{
		return state == 0;
	}

	boolean isDead()
	{
		return state == 1;
	}

	/**
	 * Carries the key of the floor being played (keys' frames 281..284 follow the levels).
	 */
	boolean hasLevelKey()
	{
		return carried.contains(decorationInfo.ITEM_KEY_LEVEL2_FRAMES[0] + currentLevel);
	}

	boolean inFloor()
	{
		return state == 0 && myRoom != null;
	}

	void selected()
	{
		currentPlayer = this;
		room.target = this;
		playRoomMusic();
	}

	void setInitialRoom(room r)
	{
		if(state != 0)return;
		myRoom = r;
		x = this == jonny ? 190 : 250;
		y = 220;
	}

	void finishLevel()
	{
		ss.stopSound(myStepsSound);
		stepping = false;
		myRoom = null;
	}

	void touchMoveTo(int px, int py)
	{
		// Touches come in screen pixels; destX and destY are kept in the room space that x and y
		// use.
		destX = gs.itrValueX(px);
		destY = gs.itrValueY(py);
		hasDest = true;
	}

	void resetTouchDestination()
	{
		hasDest = false;
	}

	void act()
	{
		if(!inFloor())return;
		double mx = 0, my = 0;
		// Only the selected child gets input, and only during play with no movie and no in-game
		// menu. The other child still calls move(0, 0), which stops its steps sound.
		if(this == currentPlayer && gameState.isPlaying() && gameState.currentMovie == null && !gameState.inGameMenu)
		{
			if(controlMode > 0)
			{
				mx = gameState.vector_xmov * SPEED / 40;
				my = gameState.vector_ymov * SPEED / 40;
			}
			else if(hasDest)
			{
				// Example: a destination 30 right and 40 down is 50 away, so this frame moves 3.6
				// and 4.8. Within SPEED the child lands on the destination and the target is
				// dropped.
				double dx = destX - x, dy = destY - y, d = Math.sqrt(dx * dx + dy * dy);
				if(d <= SPEED)hasDest = false;
				mx = d <= SPEED ? dx : dx * SPEED / d;
				my = d <= SPEED ? dy : dy * SPEED / d;
			}
		}
		move(mx, my);
	}

	void move(double mx, double my)
	{
		// An axis that moves under one unit per frame counts as still; mx 3.6 and my -0.5 give sx
		// 1, sy 0 and new_dir 5.
		int sx = Math.abs(mx) < 1 ? 0 : (mx > 0 ? 1 : -1), sy = Math.abs(my) < 1 ? 0 : (my > 0 ? 1 : -1);
		new_dir = (sy + 1) * 3 + sx + 1;
		if(new_dir != 4)
		{
			dir = new_dir;
			walkStep++;
			if(!stepping)ss.playSound(myStepsSound, -1, 100);
			stepping = true;
		}
		else if(stepping)
		{
			ss.stopSound(myStepsSound);
			stepping = false;
		}
		x += mx;
		y += my;
		// Side doors are open for y within 50 of 300, and top and bottom doors for x within 60 of
		// 400. A corner can test both.
		if(x > room.FLOOR_X2)throughDoor(0, Math.abs(y - 300) < 50);
		else if(x < room.FLOOR_X1)throughDoor(2, Math.abs(y - 300) < 50);
		if(y < room.FLOOR_Y1)throughDoor(1, Math.abs(x - 400) < 60);
		else if(y > room.FLOOR_Y2)throughDoor(3, Math.abs(x - 400) < 60);
	}

	/**
	 * At a wall: through its door into the next room when there is one in front, else stopped.
	 */
	void throughDoor(int d, boolean atDoor)
	{
		room next = myRoom.doors[d];
		x = Math.max(room.FLOOR_X1, Math.min(room.FLOOR_X2, x));
		y = Math.max(room.FLOOR_Y1, Math.min(room.FLOOR_Y2, y));
		if(next == null || !atDoor)return;
		myRoom = next;
		// The child comes in 10 inside the opposite wall, so leaving on the right it arrives at x
		// 70. The touch destination belonged to the old room, so it is dropped.
		if(d == 0)x = room.FLOOR_X1 + 10;
		if(d == 2)x = room.FLOOR_X2 - 10;
		if(d == 1)y = room.FLOOR_Y2 - 10;
		if(d == 3)y = room.FLOOR_Y1 + 10;
		hasDest = false;
		next.enter(this);
		if(this == currentPlayer)playRoomMusic();
	}

	/**
	 * A ghost's touch or vampy's bite. At no hearts the child leaves the floor: the partner on the
	 * floor is selected, or with both gone the game ends.
	 */
	void hit(boolean byVampy)
	{
		if(state != 0)return;
		hearts--;
		ss.playSound(hitSound);
		if(hearts > 0)return;
		ss.stopSound(myStepsSound);
		ss.playSound(deathSound);
		state = byVampy ? 2 : 1;
		if(!byVampy)
		{
			myRoom.add(new decorationInfo(bodyId, x, y));
		}
		// the floor's key stays on the floor for the partner
		if(hasLevelKey())
			myRoom.add(new decorationInfo(item.LEVEL_KEYS[currentLevel], x, y + 20));
		// Clearing myRoom takes the child off the floor: inFloor turns false and rooms stop
		// drawing it.
		myRoom = null;
		// When the partner is also off the floor, the end message is shown 50 frames later through
		// the event manager.
		player partner = getPartnerPlayer();
		if(partner.inFloor())
		{
			if(this == currentPlayer)partner.selected();
		}
		else gameState.eventMng.schedule(50, () -> gameState.showEndMsg(true));
	}

	void playRoomMusic()
	{
		int music = (vampy.hunting() && vampy.myRoom == myRoom) ? Sfx_huntingMusic : Sfx_hunting2Music;
		// Leaves the track running if it is already playing. Otherwise every sound id up to
		// Sfx_spellRoomMusic is stopped before the new track loops.
		if(ss.isPlaying(music))return;
		for(int i = 0; i <= Sfx_spellRoomMusic; i++)ss.stopSound(i);
		ss.playSound(music, -1, 100);
	}

	void removeAllPlayersMsg()
	{
		jonny.msgTime = lucy.msgTime = 0;
	}

	void paint()
	{
		if(state == 2)
		{
			gs.drawImage(firstFrame + 34, gs.trValueX(x), gs.trValueY(y), 8);
			return;
		}
		// There are five images per facing: 0 is standing and the next four are walking, each held
		// for four walkSteps.
		int f = new_dir == 4 ? 0 : 1 + (walkStep >> 2) % 4;
		gs.drawImage(firstFrame + 5 * facing(dir) + f, gs.trValueX(x), gs.trValueY(y), 8, mirror(dir));
	}

	void paintScoreboard()
	{
		gs.fullClip();
		int top = gs.trValueY(20);
		gs.drawImage(scoreboardGfx, nameScoreboardX, top, 0);
		int hw = gs.getImageWidth(Gfx_scoreboard_heart1) + gs.trValueX(4);
		// Hearts run right to left from heartScoreboardX: full for the first `hearts`, empty
		// after. Carried items, then the disk and the ring, follow in a row 50 units apart.
		for(int i = 0; i < MAX_HEARTS; i++)gs.drawImage(i < hearts ? Gfx_scoreboard_heart1 : Gfx_scoreboard_heart3, heartScoreboardX - i * hw, top + (gs.getImageHeight(scoreboardGfx) >> 1), 4);
		ArrayList<Integer> shown = new ArrayList<Integer>(carried);
		if(disk != null)shown.add(Gfx_sprites_disk);
		if(ring)shown.add(Gfx_sprites_ring);
		for(int i = 0; i < shown.size(); i++)gs.drawImage(shown.get(i), gs.trValueX(40 + 50 * i), itemScoreboardY, 4);
		gs.setFont(gameFonts[MENU_FONT]);
		gs.setPaintEffect(1);
		gs.drawText(new PEString(String.valueOf(score)), gs.midScreenWidth, top, 5);
		gs.setPaintEffect(0);
	}
}
