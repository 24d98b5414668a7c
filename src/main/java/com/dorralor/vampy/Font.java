/*
 * Holds an anti-aliased text Paint of one size and colour, a black copy for shadows, and the line
 * height.
 */
package com.dorralor.vampy;

import android.graphics.Paint;

class Font
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint shadow;
	int height;

	Font(int size, int color)
	{
		paint.setTextSize(size);
		paint.setColor(color);
		shadow = new Paint(paint);
		shadow.setColor(0xff000000);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// ascent is negative, so the difference is the full line height.
		height = fm.descent - fm.ascent;
	}

	int stringWidth(String s)
	{
		return (int)Math.ceil(paint.measureText(s));
	}
}
