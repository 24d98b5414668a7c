/*
 * Placed in a room at the given point with id 0; act does nothing, so it never moves.
 */
package com.dorralor.vampy;

/**
 * The voice of the final scene: only its line is painted.
 */
class marcuFamilyMember extends actor
{
	marcuFamilyMember(room r, double _x, double _y)
	{
		super(0, GRANDMOTHER_FONT);
		myRoom = r;
		x = _x;
		y = _y;
	}

	void act()
	{
	}
}
