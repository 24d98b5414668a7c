/*
 * Each frame jonny is checked first, then lucy; whoever touches the item takes it. Taking it
 * removes it from the room, adds 100 to the score and applies the effect that its info id selects.
 */
package com.dorralor.vampy;

/**
 * Something a child takes by walking onto it.
 */
class item extends decoration
{
	static final relativeRectangle itemRR = new relativeRectangle(-14, -14, 14, 14);
	/**
	 * Info ids tested with contains; any potion id gives the same effect.
	 */
	static final byte[] POTIONS = {23, 24, 25, 81, 82, 83, 84};
	/**
	 * map indexes this by currentLevel to choose the floor's key, so it needs one entry per level.
	 */
	static final byte[] LEVEL_KEYS = {41, 42, 43, 44};

	item(room r, representationInfo info, int[] _frames, double[] dx, double[] dy)
	{
		super(r, info, _frames, dx, dy);
	}

	item(room r, representationInfo info, int[] _frames, double[] dx, double[] dy, int[] _transforms, int[][] _anims, relativeRectangle[] _rr)
	{
		this(r, info, _frames, dx, dy);
		transforms = _transforms;
		anims = _anims;
		rr = _rr;
	}

	void process()
	{
		// a dead child's body stays where it fell
		if(info.id == 60 || info.id == 61)return;
		if(touches(jonny))take(jonny);
		else if(touches(lucy))take(lucy);
	}

	void take(player p)
	{
		removeFromRoom();
		ss.playSound(Sfx_takeSound);
		player.score += 100;
		byte id = info.id;
		if(contains(POTIONS, id))
		{
			ss.playSound(Sfx_drinkSound);
			// Each potion adds one heart, capped at player.MAX_HEARTS.
			p.hearts = Math.min(p.hearts + 1, player.MAX_HEARTS);
		}
		else if(id == 21)gameState.showBookMsg(bookTextsIDs.get(currentLevel));
		else if(id == 59)gameState.showScenarioMsg(noteTextsIDs.get(currentLevel));
		else if(id == 22)gameState.showMap();
		else if(id == 31)gameState.initExtraTime_crucifix();
		else if(id == 38)p.disk = this;
		else if(id == 36)p.ring = true;
		else if(contains(LEVEL_KEYS, id))p.carried.add(frames[0]);
	}
}
