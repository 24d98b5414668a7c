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
		super(r, info, new int[]{(count++ & 1) == 0 ? 188 : 189}, new double[]{-20}, new double[]{-30});
	}

	void paint()
	{
		gs.drawImage(frames[0] == 188 ? 184 : 185, gs.trValueX(x), gs.trValueY(y), 4);
		super.paint();
	}
}
