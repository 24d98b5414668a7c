/*
 * count is the number of tables built since the floor began, and an even count gets the small
 * table. paint draws the matching shadow first so the table covers it.
 */
package com.dorralor.vampy;

/**
 * A small table; every other one on a floor is the long table.
 */
class smallTable extends decoration
{
	static int count;

	static void initLevel()
	{
		count = 0;
	}

	smallTable(room r, representationInfo info)
	{
		super(r, info, new int[]{(count++ & 1) == 0 ? Gfx_sprites_mesita : Gfx_sprites_mesa}, new double[]{-20}, new double[]{-30});
	}

	void paint()
	{
		gs.drawImage(frames[0] == Gfx_sprites_mesita ? Gfx_sprites_sombra_mesita : Gfx_sprites_sombra_mesa, gs.trValueX(x), gs.trValueY(y), 4);
		super.paint();
	}
}
