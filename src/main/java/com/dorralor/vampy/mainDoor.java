/*
 * Each frame, unless a level load or a movie is running, checks whether the current player touches
 * the door. With the level key it plays the closing sound and sets loadingLevelProcess to 1;
 * without it the player asks for a key.
 */
package com.dorralor.vampy;

/**
 * The way out of the floor: a child carrying the level's key who reaches it ends the level.
 */
class mainDoor extends decoration
{
	static int height;

	mainDoor(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_mainDoor_up}, new double[]{-80}, new double[]{-60});
		rr = new relativeRectangle[]{new relativeRectangle(-80, -20, 80, 30)};
	}

	void process()
	{
		if(gameState.loadingLevelProcess != 0 || gameState.currentMovie != null)return;
		player p = currentPlayer;
		if(p == null || !touches(p))return;
		// Without the key the line is shown only when none is showing, so it is not restarted
		// every frame.
		if(p.hasLevelKey())
		{
			ss.playSound(Sfx_closeMainDoorSound);
			gameState.loadingLevelProcess = 1;
		}
		else if(p.msgTime <= 0)p.showActorMsg(R.string.TEXT_NEED_KEY);
	}

	void paint()
	{
		super.paint();
		// A translucent black band 160 logical units wide, above y; height is already in screen
		// pixels.
		gs.fillRect(gs.trValueX(x - 80), gs.trValueY(y) - height, gs.trValueX(160), height, 0x40000000);
	}
}
