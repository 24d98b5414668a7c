package com.dorralor.vampy;

/**
 * A torch on a wall with its flame; all flames of a floor share one animation counter.
 */
class torch extends decoration
{
	static int flame;

	static void initLevel()
	{
		flame = 0;
	}

	torch(room r, representationInfo info)
	{
		super(r, info, new int[]{241}, new double[]{-20}, new double[]{-20});
	}

	void process()
	{
		flame++;
		if(myEngine.getRndInt(500) == 0)ss.playSound(40);
	}

	void paint()
	{
		gs.drawImage(242 + (flame >> 3 & 1), gs.trValueX(x), gs.trValueY(y), 4);
		super.paint();
		if(currentLevel == 0)gs.drawImage(193 + (flame >> 2 & 3), gs.trValueX(x), gs.trValueY(y - 20), 8);
	}
}
