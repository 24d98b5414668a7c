/*
 * An option's ids start at firstId, which menu.addOption sets, and there is one per choice; id()
 * reports the current one.
 */
package com.dorralor.vampy;

/**
 * A plain option (one text) or a value option (several choices moved with its arrows).
 */
class menuOption
{
	PEString[] choices;
	int[] images;
	boolean value, cyclic;
	int current;
	int firstId;

	menuOption(PEString _text, int[] _images)
	{
		choices = new PEString[]{_text};
		images = _images;
	}

	menuOption(PEString[] _choices, int[] _images, boolean _cyclic, int initial)
	{
		choices = _choices;
		images = _images;
		value = true;
		cyclic = _cyclic;
		current = initial;
	}

	/**
	 * Moves to the next (+1) or previous (-1) choice, wrapping when cyclic and clamped otherwise.
	 */
	void move(int d)
	{
		int n = choices.length;
		// Cyclic with 26 choices: 0 moved by -1 becomes 25. Clamped: 0 moved by -1 stays 0, and 25
		// moved by +1 stays 25.
		current = cyclic ? (current + d + n) % n : Math.max(0, Math.min(n - 1, current + d));
	}

	int id()
	{
		return firstId + current;
	}
}
