/*
 * Builds a five-row menu of three cyclic A to Z pickers and one OK option, all reporting to this
 * state. OK is the only plain option, so menuOptionReleased fires only for it.
 */
package com.dorralor.vampy;

/**
 * State 8: a score for the records. The player picks three letters and OK stores the record.
 */
class newRecordState extends myState implements menuListener
{
	menuOption[] letters = new menuOption[3];

	public void init()
	{
		PEString[] abc = new PEString[26];
		for(int i = 0; i < 26; i++)abc[i] = new PEString(String.valueOf((char)('A' + i)));
		menu m = createMenu(5, gs.trValue(320), this);
		for(int i = 0; i < 3; i++)m.addOption(letters[i] = new menuOption(abc, vOptionImages, true, 0));
		m.addOption(new menuOption(myEngine.getText(R.string.TEXT_OK), optionImages));
		setGUIObject(m);
		// Waits for the touch that opened this state to end, so it is not read as a press on the
		// menu.
		myEngine.waitUntilNOTouchActions();
	}

	public void process()
	{
		guiObjectsMng();
	}

	public void paint()
	{
		paintBlackScreen();
		gs.setFont(gameFonts[YOURNAME_FONT]);
		gs.drawText(myEngine.getText(R.string.TEXT_NEW_RECORD), gs.midScreenWidth, gs.trValue(4), 5);
		gs.drawText(new PEString(String.valueOf(player.score)), gs.midScreenWidth, gs.trValue(40), 5);
		guiObjectsPaint();
	}

	public boolean menuOptionPressed(menu obj, int optionId)
	{
		ss.playSound(Sfx_paperSound);
		return false;
	}

	public boolean menuOptionReleased(menu obj, int optionId)
	{
		String name = "";
		// Each letter is its picker's current choice, so choices 9, 0 and 13 give JAN. addRecord
		// then puts the name into the records state's table before that state is shown.
		for(menuOption o : letters)name += o.choices[o.current];
		((recordsState)_game.states[6]).addRecord(name, player.score);
		changeState(6);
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
