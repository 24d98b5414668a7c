/*
 * Chooses jonny when both children are on the floor here. Each frame it steps 2 logical units
 * straight toward the chosen child, and when their boxes overlap it removes itself and calls
 * hit(false).
 */
package com.dorralor.vampy;

/**
 * A ghost that floats toward a child on the floor of its room; its touch takes a heart and it
 * vanishes.
 */
class ghost extends sprite
{
	static int width, height;

	ghost(room r, double _x, double _y)
	{
		super(r, _x, _y, new int[]{Gfx_sprites_ghost}, new double[]{-width / 2.0}, new double[]{-height});
		rr = new relativeRectangle[]{new relativeRectangle(-width / 2.0, -height / 2.0, width / 2.0, 0)};
		ss.playSound(Sfx_ghostSound);
	}

	void process()
	{
		player p = (jonny.inFloor() && jonny.myRoom == myRoom) ? jonny : (lucy.inFloor() && lucy.myRoom == myRoom) ? lucy : null;
		if(p == null)return;
		double dx = p.x - x, dy = p.y - y, d = Math.sqrt(dx * dx + dy * dy);
		// Within 2 units it stops stepping, so it cannot overshoot back and forth.
		if(d > 2)
		{
			x += dx * 2 / d;
			y += dy * 2 / d;
		}
		if(p.getBoundingBox().intersects(getBoundingBox()))
		{
			// The ghost leaves the room before the hit is applied.
			myRoom.sprites.remove(this);
			p.hit(false);
		}
	}
}
