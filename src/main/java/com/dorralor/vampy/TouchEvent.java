/*
 * One pointer of a touch: its Android pointer id and its position in screen-bitmap pixels.
 */
package com.dorralor.vampy;

class TouchEvent
{
	int id, x, y;

	TouchEvent(int _id, int _x, int _y)
	{
		id = _id;
		x = _x;
		y = _y;
	}
}
