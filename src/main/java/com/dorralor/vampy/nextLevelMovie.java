/*
 * Plays the level-start music and shows the current level's title as a narrator message. Once the
 * message is done, it selects a child and ends.
 */
package com.dorralor.vampy;

/**
 * Levels 1 to 3: the floor's title, then the child still on the floor plays on.
 */
class nextLevelMovie extends movie
{
	public void init()
	{
		ss.playSound(Sfx_levelStartMusic, 0, 100);
		gameState.showNarratorMsg(gameState.mapTitles[currentLevel]);
	}

	public void process()
	{
		super.process();
		if(!narratorDone())return;
		(currentPlayer.inFloor() ? currentPlayer : currentPlayer.getPartnerPlayer()).selected();
		end();
	}
}
