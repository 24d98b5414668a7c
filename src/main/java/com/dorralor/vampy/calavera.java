/*
 * A one-frame decoration drawn 20 units left of and above its point, with a transform fixed for
 * each instance.
 */
package com.dorralor.vampy;

/**
 * A skull on a wall; the third argument is the transform it is drawn with.
 */
class calavera extends decoration
{
	calavera(room r, representationInfo info, int transform)
	{
		super(r, info, new int[]{Gfx_sprites_calavera}, new double[]{-20}, new double[]{-20});
		transforms = new int[]{transform};
	}
}
