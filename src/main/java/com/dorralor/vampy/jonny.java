package com.dorralor.vampy;

class jonny extends player
{
	jonny()
	{
		super(6, JONNY_FONT);
		firstFrame = 14;
		myStepsSound = Sfx_boyStepsSound;
		swap_buttom_gfx_id = 317;
		myPartnerDeadMsg = R.string.TEXT_JONNY_PARTNER_DEAD;
		scoreboardGfx = 314;
		hitSound = Sfx_boyHitSound;
		deathSound = Sfx_boyDeathSound;
		bodyId = 60;
	}
}
