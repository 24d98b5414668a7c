/*
 * Counts frames in process and is run while gameState.currentMovie points at it.
 */
package com.dorralor.vampy;

/**
 * A scripted scene that runs instead of play; it ends by clearing gameState.currentMovie.
 */
abstract class movie extends GameObject
{
	int frame;

	public abstract void init();

	public void process()
	{
		frame++;
	}

	/**
	 * True once the narrator's text has ended, by time or a tap; play then goes on beneath.
	 */
	boolean narratorDone()
	{
		if(gameSubState != gameState.STATE_NARRATOR_MSG)return true;
		// A tap ends the message early only after gameState.firstTimeMsg. The code then waits for
		// touches to end, so the tap does not reach play.
		if(!gameState.isNarratorMsgFinished() && (Engine.getTime() < gameState.firstTimeMsg || myEngine.touchAction < 2))return false;
		myEngine.waitUntilNOTouchActions();
		gameState.changeSubState(gameState.STATE_PLAYING);
		return true;
	}

	void end()
	{
		gameState.currentMovie = null;
	}
}
