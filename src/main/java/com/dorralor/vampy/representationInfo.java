/*
 * Each placed thing is stored as an id with a position. Subclasses create its sprite, and
 * buildSprites skips a null from getObject.
 */
package com.dorralor.vampy;

/**
 * What a room keeps of each thing placed in it: an id and a position, turned into a sprite by
 * getObject.
 */
abstract class representationInfo extends GameObject
{
	byte id;
	double x, y;

	representationInfo(byte _id)
	{
		id = _id;
	}

	representationInfo(byte _id, double _x, double _y)
	{
		id = _id;
		x = _x;
		y = _y;
	}

	public abstract sprite getObject(room _myRoom);
}
