/*
 * Every torch's process adds one to the shared flame count, so it grows by the number of torches
 * processed each frame. paint uses it to pick the light's two images and, on level 0, the four
 * flame images.
 */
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
		super(r, info, new int[]{Gfx_sprites_torch}, new double[]{-20}, new double[]{-20});
	}

	void process()
	{
		flame++;
		if(myEngine.getRndInt(500) == 0)ss.playSound(Sfx_fireSound);
	}

	void paint()
	{
		gs.drawImage(Gfx_sprites_torch_light1 + (flame >> 3 & 1), gs.trValueX(x), gs.trValueY(y), 4);
		super.paint();
		if(currentLevel == 0)gs.drawImage(Gfx_sprites_fuego_antorcha1 + (flame >> 2 & 3), gs.trValueX(x), gs.trValueY(y - 20), 8);
	}
}
