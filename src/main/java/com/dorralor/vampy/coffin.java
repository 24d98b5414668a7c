/*
 * A two-frame decoration: frame 0 is closed, frame 1 is open.
 */
package com.dorralor.vampy;

/**
 * Vampy's coffin, open while vampy is out of it.
 */
class coffin extends decoration
{
	coffin(room r, representationInfo info)
	{
		super(r, info, new int[]{Gfx_sprites_ataud_cerrado, Gfx_sprites_ataud_abierto}, new double[]{-30, -30}, new double[]{-100, -100});
	}

	void paint()
	{
		gs.drawImage(Gfx_sprites_sombra_ataud, gs.trValueX(x), gs.trValueY(y), 8);
		// The frame is chosen on every paint from vampy.asleep(); the shadow is drawn first, so
		// the coffin covers it.
		animStep = vampy.asleep() ? 0 : 1;
		super.paint();
	}
}
