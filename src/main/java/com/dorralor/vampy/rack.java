package com.dorralor.vampy;

/**
 * A decoration drawn with the rack image, 20 left of and 40 above its position.
 */
class rack extends decoration
{
	rack(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_rack}, new double[]{-20}, new double[]{-40});
	}
}
