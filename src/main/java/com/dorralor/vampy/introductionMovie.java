/*
 * When the narrator finishes, jonny speaks once; msgTime_s frames later vampy's arrival is set
 * 1500 frames ahead and the movie ends.
 */
package com.dorralor.vampy;

/**
 * Level 0: the story's opening lines, then Jonny takes the lead.
 */
class introductionMovie extends movie
{
	/**
	 * -1 until jonny has spoken, then the frame he started on.
	 */
	int talkFrame = -1;

	public void init()
	{
		ss.playSound(Sfx_introMusic, 0, 100);
		gameState.showNarratorMsg(R.string.TEXT_INTRO, 120);
	}

	public void process()
	{
		super.process();
		if(talkFrame < 0)
		{
			if(!narratorDone())return;
			jonny.selected();
			jonny.showActorMsg(R.string.TEXT_INTRO_JONNY);
			talkFrame = frame;
		}
		else if(frame - talkFrame > msgTime_s)
		{
			gameState.appearsVampyFrame = currentPlayingFrame + 1500;
			end();
		}
	}
}
