package com.dorralor.vampy;

/**
 * A decoration drawn with the plate image, 20 left of and 20 above its position.
 */
class plate extends decoration
{
	plate(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_plate}, new double[]{-20}, new double[]{-20});
	}
}
