/*
 * Builds a two-option menu and handles its callbacks: pressing an option plays a sound, and
 * releasing option 0 enters state 7 while option 1 enters state 6. Lightning starts at random, and
 * its lit state picks the brightened copy of the picture.
 */
package com.dorralor.vampy;

/**
 * State 3: new game or records, over the castle picture that lightning flashes now and then.
 */
class mainMenuState extends myState implements menuListener
{
	public void init()
	{
		menu m = createMenu(4, gs.trValue(280), this);
		m.addOption(new menuOption(myEngine.getText(R.string.TEXT_NEW_GAME), optionImages));
		m.addOption(new menuOption(myEngine.getText(R.string.TEXT_RECORDS), optionImages));
		setGUIObject(m);
		// The check keeps the music from restarting when the player returns here from another
		// state.
		if(!ss.isPlaying(Sfx_mainMusic))ss.playSound(Sfx_mainMusic, -1, 100);
		// Fingers still down from the previous screen are ignored until lifted, so they cannot
		// press an option.
		myEngine.waitUntilNOTouchActions();
		currentRay.init(null);
	}

	public void process()
	{
		// About one frame in 200, roughly every 8 s at 40 ms frames, starts a new lightning ray.
		if(myEngine.getRndInt(200) == 0)currentRay.initRandom();
		guiObjectsMng();
	}

	public void paint()
	{
		paintBlackScreen();
		// Anchor 1 pins the picture's top-right corner to the screen's top-right corner.
		gs.drawImage(currentRay.isLit(null) ? Gfx_right + 1 : Gfx_right, gs.screenWidth, 0, 1);
		guiObjectsPaint();
	}

	public void back()
	{
		_game.finish();
	}

	public boolean menuOptionPressed(menu obj, int optionId)
	{
		ss.playSound(Sfx_paperSound);
		return false;
	}

	public boolean menuOptionReleased(menu obj, int optionId)
	{
		changeState(optionId == 0 ? 7 : 6);
		return true;
	}

	public boolean menuScrolled(menu obj)
	{
		return false;
	}

	public boolean menuOptionChanged(menu obj, int optionId)
	{
		return false;
	}
}
