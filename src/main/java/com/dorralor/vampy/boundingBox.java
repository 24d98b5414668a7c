/*
 * Axis-aligned box; the strict comparisons mean boxes that only share an edge do not intersect.
 */
package com.dorralor.vampy;

class boundingBox
{
	double x1, y1, x2, y2;

	boolean intersects(boundingBox b)
	{
		return x1 < b.x2 && b.x1 < x2 && y1 < b.y2 && b.y1 < y2;
	}
}
