package com.dorralor.vampy;

/**
 * Vampy's coffin, open while vampy is out of it.
 */
class coffin extends decoration
{
	coffin(room r, representationInfo info)
	{
		super(r, info, new int[]{192, 191}, new double[]{-30, -30}, new double[]{-100, -100});
	}

	void paint()
	{
		gs.drawImage(186, gs.trValueX(x), gs.trValueY(y), 8);
		animStep = vampy.asleep() ? 0 : 1;
		super.paint();
	}
}
