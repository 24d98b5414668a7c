/*
 * init picks the survivor, sets the partner's fate, starts the music and has a family member
 * speak. process waits until more than msgTime_m frames have passed and the narrator is done, then
 * ends the movie and shows the end message.
 */
package com.dorralor.vampy;

/**
 * The final scene on the rebuilt first floor; the partner given (or null when both live) is
 * dead or a vampire as gameState's _dead says, and the closing text follows from it.
 */
class finalMovie extends movie
{
	player partner;
	int text;

	finalMovie(player _partner)
	{
		partner = _partner;
	}

	public void init()
	{
		text = R.string.TEXT_FINAL_BOTH;
		if(partner != null)
		{
			// A dead partner also leaves the map through a null room; a vampire partner stays
			// where it is.
			partner.state = gameState._dead ? 1 : 2;
			if(gameState._dead)partner.myRoom = null;
			text = gameState._dead ? R.string.TEXT_FINAL_DEAD : R.string.TEXT_FINAL_VAMPIRE;
		}
		// The hero is the child who is not the partner; with no partner the comparison fails and
		// the hero is jonny.
		player hero = partner == jonny ? lucy : jonny;
		hero.selected();
		ss.stopAllSounds();
		ss.playSound(Sfx_finalSceneMusic, 0, 100);
		familyMember = new marcuFamilyMember(hero.myRoom, hero.x + 120, hero.y);
		familyMember.showActorMsg(R.string.TEXT_FAMILY_MEMBER);
	}

	public void process()
	{
		super.process();
		// The narrator starts once the family member's line has had msgTime_m frames.
		if(frame == msgTime_m)gameState.showNarratorMsg(text, 120);
		if(frame <= msgTime_m || !narratorDone())return;
		end();
		gameState.showEndMsg(true);
	}
}
