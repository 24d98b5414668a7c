/*
 * A sprite built from a placed representationInfo and kept linked to it, so removing it deletes
 * both the info and the sprite from the room's lists. touches() requires a child on the floor in
 * the same room whose bounding box overlaps this one.
 */
package com.dorralor.vampy;

class decoration extends sprite
{
	representationInfo info;

	decoration(room r, representationInfo _info, int[] _frames, double[] dx, double[] dy)
	{
		super(r, _info.x, _info.y, _frames, dx, dy);
		info = _info;
	}

	/**
	 * Takes this decoration out of its room for good.
	 */
	void removeFromRoom()
	{
		myRoom.infos.remove(info);
		myRoom.sprites.remove(this);
	}

	boolean touches(player p)
	{
		return p.inFloor() && p.myRoom == myRoom && p.getBoundingBox().intersects(getBoundingBox());
	}
}
