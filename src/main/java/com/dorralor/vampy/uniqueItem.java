/*
 * found is indexed by the info id and cleared by initUniqueItemsFound. take marks it; then paint
 * hides every copy at once, and each other copy leaves its room on its next process.
 */
package com.dorralor.vampy;

/**
 * An item the map may place in more than one room; once one copy is found, the others are gone
 * for the rest of the level.
 */
class uniqueItem extends item
{
	static boolean[] found = new boolean[128];

	static void initUniqueItemsFound()
	{
		found = new boolean[128];
	}

	uniqueItem(room r, representationInfo info, int[] _frames, double[] dx, double[] dy)
	{
		super(r, info, _frames, dx, dy);
	}

	void process()
	{
		if(found[info.id])removeFromRoom();
		else super.process();
	}

	void take(player p)
	{
		found[info.id] = true;
		super.take(p);
	}

	void paint()
	{
		if(!found[info.id])super.paint();
	}
}
