/*
 * Lays out options in a vertically centred band and shows `rows` of them, starting at `first`. It
 * turns touches into menuListener calls. Each option gets a block of ids, one per choice, so one
 * int names both the option and the choice. A press on a value option moves its choice before the
 * listener hears of it. A release is reported only for a plain option that was pressed and
 * released on the same row.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * Options in rows, numbered in sequence across their choices. A tap on a value option's left or
 * right half moves its choice; a plain option is pressed, then released.
 */
class menu extends GameObject
{
	myState owner;
	menuListener listener;
	ArrayList<menuOption> options = new ArrayList<menuOption>();
	int rows, rowHeight, y, first, nextId;
	int highlighted = -1;
	menuOption pressedOption;

	menu(myState _owner, int _rows, int height, menuListener l)
	{
		owner = _owner;
		rows = _rows;
		listener = l;
		// Integer division: a band of 320 with 5 rows gives rows of 64.
		rowHeight = height / _rows;
		y = (gs.screenHeight - height) >> 1;
	}

	public void addOption(menuOption o)
	{
		// With three 26-letter options added first, their ids are 0-25, 26-51 and 52-77, and the
		// next option takes 78.
		o.firstId = nextId;
		nextId += o.choices.length;
		options.add(o);
	}

	public void relocate(int _first)
	{
		boolean scrolled = first != _first;
		first = _first;
		if(scrolled)listener.menuScrolled(this);
	}

	public void remove()
	{
		if(owner.guiObject == this)owner.setGUIObject(null);
	}

	private menuOption optionAt(int tx, int ty)
	{
		int i = (ty - y) / rowHeight;
		// ty < y is tested on its own because the division rounds toward zero, so a touch just
		// above the band would otherwise give row 0.
		if(ty < y || i >= rows || first + i >= options.size())return null;
		int w = gs.getImageWidth(Gfx_boton) >> 1;
		if(tx < gs.midScreenWidth - w || tx > gs.midScreenWidth + w)return null;
		return options.get(first + i);
	}

	void pressed(int tx, int ty)
	{
		menuOption o = optionAt(tx, ty);
		pressedOption = o;
		if(o == null)return;
		int index = options.indexOf(o);
		if(index != highlighted)
		{
			highlighted = index;
			listener.menuOptionChanged(this, o.id());
		}
		if(o.value)o.move(tx < gs.midScreenWidth ? -1 : 1);
		listener.menuOptionPressed(this, o.id());
	}

	void released(int tx, int ty)
	{
		menuOption o = optionAt(tx, ty);
		if(o != null && o == pressedOption && !o.value)listener.menuOptionReleased(this, o.id());
		pressedOption = null;
	}

	public void paint()
	{
		Font f = gameFonts[MENU_FONT];
		gs.setFont(f);
		for(int i = 0; i < rows && first + i < options.size(); i++)
		{
			menuOption o = options.get(first + i);
			int cy = y + i * rowHeight + (rowHeight >> 1);
			gs.drawImage(o.images[0], gs.midScreenWidth, cy, 4);
			if(o.value)
			{
				int d = (gs.getImageWidth(o.images[0]) - gs.getImageWidth(o.images[1])) >> 1;
				gs.drawImage(o.images[1], gs.midScreenWidth + d, cy, 4);
				gs.drawImage(o.images[1], gs.midScreenWidth - d, cy, 4, 4);
			}
			gs.drawText(o.choices[o.current], gs.midScreenWidth, cy - (f.height >> 1), 5);
		}
	}
}
