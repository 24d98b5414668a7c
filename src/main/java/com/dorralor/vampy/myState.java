/*
 * Holds what all game states share: the Game they switch through (static _game), at most one menu
 * that gets touches and is painted, and a narrator message kept as wrapped rows with an end time.
 * A state's process calls guiObjectsMng to pass the pending touch to its menu. Its paint calls
 * guiObjectsPaint.
 */
package com.dorralor.vampy;

/**
 * Base of every state: the menu it shows, its narrator message and its lifecycle.
 */
abstract class myState extends GameObject
{
	static Game _game;
	static int[] optionImages = {5};
	static int[] vOptionImages = {5, 7};
	static colorFilter bgFilter_bright = new colorFilter(131072, 1024);

	boolean inGameMenu, paintAll;
	PEString[] currentMsg;
	menu guiObject;
	long narratorEnd;

	public abstract void init();
	public abstract void process();
	public abstract void paint();

	public void finish()
	{
		guiObject = null;
	}

	public void back()
	{
		changeState(3);
	}

	/**
	 * Game stops every sound on pause; the menu states play their music again on resume.
	 */
	public void gamePause()
	{
		paintAll = true;
	}

	public void gameResume()
	{
		if(!ss.isPlaying(Sfx_mainMusic))ss.playSound(Sfx_mainMusic, -1, 100);
	}

	public void changeState(int n)
	{
		_game.changeState(n);
	}

	public menu createMenu(int rows, int height, menuListener l)
	{
		return new menu(this, rows, height, l);
	}

	public void setGUIObject(menu m)
	{
		guiObject = m;
	}

	/**
	 * Hands the engine's last touch to the menu.
	 */
	public void guiObjectsMng()
	{
		int action = myEngine.touchAction;
		// Actions 0 and 3 are left alone. Any other action is zeroed so the touch is handled only
		// once: 2 goes to pressed and any other value goes to released.
		if(guiObject == null || action == 0 || action == 3)return;
		myEngine.touchAction = 0;
		if(action == 2)guiObject.pressed(myEngine.touchX, myEngine.touchY);
		else guiObject.released(myEngine.touchX, myEngine.touchY);
	}

	public void guiObjectsPaint()
	{
		if(guiObject != null)guiObject.paint();
	}

	public void initNarratorMsg(int msgId, int frames)
	{
		currentMsg = myEngine.getText(msgId).getInRows(gs.trValue(640), ' ', gameFonts[NARRATOR_FONT]);
		// The end is an absolute time, so 100 frames become 100 * FRAME_MS milliseconds from now.
		// With 0 frames, as in showLoadingMsgDirect, the message is finished at once.
		narratorEnd = Engine.getTime() + frames * Engine.FRAME_MS;
	}

	public boolean isNarratorMsgFinished()
	{
		return Engine.getTime() >= narratorEnd;
	}

	public void paintNarratorMsg()
	{
		paintBlackScreen();
		Font f = gameFonts[NARRATOR_FONT];
		gs.setFont(f);
		// The shift applies after the product, so three rows of height 20 start 30 above the
		// middle.
		gs.drawText(currentMsg, gs.midScreenWidth, gs.midScreenHeight - (f.height * currentMsg.length >> 1), 5);
	}

	public void paintBlackScreen()
	{
		gs.fullClip();
		gs.fillScreen(0xff000000);
	}

	public void showLoadingMsgDirect()
	{
		gs.setDefaultCanvas();
		initNarratorMsg(R.string.TEXT_LOADING, 0);
		paintNarratorMsg();
		myEngine.refreshScreen();
	}
}
