/*
 * Stops all sounds, plays the scene music and brings vampy to the current player with a message;
 * once that message has run its msgTime_m frames, vampy hunts and room music returns.
 */
package com.dorralor.vampy;

/**
 * Vampy's first appearance: it comes into the current child's room, speaks, and starts hunting.
 */
class vampyIntroMovie extends movie
{
	int line = R.string.TEXT_VAMPY_INTRO;

	public void init()
	{
		ss.stopAllSounds();
		ss.playSound(Sfx_drakySceneMusic, 0, 100);
		vampy.appear(currentPlayer);
		vampy.showActorMsg(line);
	}

	public void process()
	{
		super.process();
		gameState.processVampy();
		if(frame < msgTime_m)return;
		vampy.state = vampy.HUNTING;
		gameState.canAppearsVampy = true;
		currentPlayer.playRoomMusic();
		end();
	}
}
