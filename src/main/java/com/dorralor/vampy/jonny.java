package com.dorralor.vampy;

class jonny extends player
{
	jonny()
	{
		super(6, JONNY_FONT, 14, Sfx_boyStepsSound, 317, R.string.TEXT_JONNY_PARTNER_DEAD, 314, Sfx_boyHitSound, Sfx_boyDeathSound, 60);
	}
}
