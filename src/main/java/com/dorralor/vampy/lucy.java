package com.dorralor.vampy;

class lucy extends player
{
	lucy()
	{
		super(7, LUCY_FONT);
		firstFrame = 49;
		myStepsSound = Sfx_girlStepsSound;
		swap_buttom_gfx_id = 316;
		myPartnerDeadMsg = R.string.TEXT_LUCY_PARTNER_DEAD;
		scoreboardGfx = 315;
		hitSound = Sfx_girlHitSound;
		deathSound = Sfx_girlDeathSound;
		bodyId = 61;
	}
}
