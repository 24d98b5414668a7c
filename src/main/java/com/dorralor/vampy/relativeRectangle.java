/*
 * Adds the offsets to a position and writes the result into a given boundingBox: x 100 with x1 -20
 * gives bb.x1 80.
 */
package com.dorralor.vampy;

/**
 * A rectangle relative to a sprite's position.
 */
class relativeRectangle
{
	double x1, y1, x2, y2;

	relativeRectangle(double _x1, double _y1, double _x2, double _y2)
	{
		x1 = _x1;
		y1 = _y1;
		x2 = _x2;
		y2 = _y2;
	}

	void place(double x, double y, boundingBox bb)
	{
		bb.x1 = x + x1;
		bb.y1 = y + y1;
		bb.x2 = x + x2;
		bb.y2 = y + y2;
	}
}
