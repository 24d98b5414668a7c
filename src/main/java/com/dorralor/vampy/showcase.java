package com.dorralor.vampy;

/**
 * A decoration drawn with the showcase image, 20 left of and 40 above its position.
 */
class showcase extends decoration
{
	showcase(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_showcase}, new double[]{-20}, new double[]{-40});
	}
}
