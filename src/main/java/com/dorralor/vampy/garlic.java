/*
 * A one-frame decoration drawn 20 units left of and above its point.
 */
package com.dorralor.vampy;

class garlic extends decoration
{
	garlic(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_garlic}, new double[]{-20}, new double[]{-20});
	}
}
