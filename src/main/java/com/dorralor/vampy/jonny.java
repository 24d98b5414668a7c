/*
 * Builds jonny's player; the 60 matches one of the two ids that item.process leaves in place.
 */
package com.dorralor.vampy;

class jonny extends player
{
	jonny()
	{
		super(6, JONNY_FONT, Gfx_jonny_r1, Sfx_boyStepsSound, Gfx_swap_buttom_lucy, R.string.TEXT_JONNY_PARTNER_DEAD, Gfx_scoreboard_jonny, Sfx_boyHitSound, Sfx_boyDeathSound, 60);
	}
}
