package com.dorralor.vampy;

/**
 * Levels 1 to 3: the floor's title, then the child still on the floor plays on.
 */
class nextLevelMovie extends movie
{
	static final int[] TITLES = {R.string.TEXT_NARRATOR_1ST_FLOOR, R.string.TEXT_NARRATOR_2ND_FLOOR, R.string.TEXT_NARRATOR_3RD_FLOOR, R.string.TEXT_NARRATOR_4TH_FLOOR};

	public void init()
	{
		ss.playSound(Sfx_levelStartMusic, 0, 100);
		gameState.showNarratorMsg(TITLES[currentLevel]);
	}

	public void process()
	{
		super.process();
		if(!narratorDone())return;
		(currentPlayer.inFloor() ? currentPlayer : currentPlayer.getPartnerPlayer()).selected();
		end();
	}
}
