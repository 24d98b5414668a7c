package com.dorralor.vampy;

class lucy extends player
{
	lucy()
	{
		super(7, LUCY_FONT, 49, Sfx_girlStepsSound, 316, R.string.TEXT_LUCY_PARTNER_DEAD, 315, Sfx_girlHitSound, Sfx_girlDeathSound, 61);
	}
}
