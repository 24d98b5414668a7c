/*
 * Builds lucy's player; the 61 matches one of the two ids that item.process leaves in place.
 */
package com.dorralor.vampy;

class lucy extends player
{
	lucy()
	{
		super(7, LUCY_FONT, Gfx_lucy_r1, Sfx_girlStepsSound, Gfx_swap_buttom_jonny, R.string.TEXT_LUCY_PARTNER_DEAD, Gfx_scoreboard_lucy, Sfx_girlHitSound, Sfx_girlDeathSound, 61);
	}
}
