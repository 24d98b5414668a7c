/*
 * Wraps a String and splits it into rows by measured width for multi-line drawing with
 * GraphicsSupport.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * The engine's text.
 */
class PEString
{
	String s;

	PEString(String _s)
	{
		s = _s;
	}

	/**
	 * Wraps at sep so that no row is wider than width; a single word wider than width keeps a
	 * row of its own.
	 */
	public PEString[] getInRows(int width, char sep, Font f)
	{
		ArrayList<PEString> rows = new ArrayList<PEString>();
		String row = null;
		for(String w : s.split(String.valueOf(sep)))
		{
			// Repeated separators produce empty pieces, which are skipped, so double spaces
			// collapse to one; an empty string gives no rows.
			if(w.isEmpty())continue;
			// With width 100 and the first two words measuring 120 together, the first word closes
			// its row and the second starts the next row.
			String longer = (row == null) ? w : row + sep + w;
			if(row != null && f.stringWidth(longer) > width)
			{
				rows.add(new PEString(row));
				row = w;
			}
			else row = longer;
		}
		if(row != null)rows.add(new PEString(row));
		return rows.toArray(new PEString[0]);
	}

	public String toString()
	{
		return s;
	}
}
