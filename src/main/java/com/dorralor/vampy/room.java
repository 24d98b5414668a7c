/*
 * Keeps what was placed in a room as representationInfo records, plus the sprites built from them.
 * It processes those sprites and paints tiles, doors, sprites and the three actors in y order. The
 * static target is the actor whose room may be dark-lit and which a ray flash follows. A child
 * calls enter when it comes through a door.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * One room of a floor (logical 800x480, floor inside the walls), its doors to the neighbouring
 * rooms (0 right, 1 up, 2 left, 3 down) and what was placed in it.
 */
class room extends GameObject
{
	static final double FLOOR_X1 = 60, FLOOR_X2 = 740, FLOOR_Y1 = 150, FLOOR_Y2 = 440;
	static actor target;
	static int currentGhostProbability;
	static int lamp_l_size;

	int gx, gy, tile;
	boolean light = true;
	double vampyRoomDis;
	room[] doors = new room[4];
	ArrayList<representationInfo> infos = new ArrayList<representationInfo>();
	ArrayList<sprite> sprites = new ArrayList<sprite>();

	room(int _gx, int _gy)
	{
		gx = _gx;
		gy = _gy;
	}

	static void removeStaticObjects()
	{
		target = null;
	}

	void buildSprites()
	{
		for(representationInfo i : infos)
		{
			sprite s = i.getObject(this);
			if(s != null)sprites.add(s);
		}
	}

	/**
	 * Places something in the room during play.
	 */
	sprite add(representationInfo i)
	{
		infos.add(i);
		sprite s = i.getObject(this);
		sprites.add(s);
		return s;
	}

	boolean hasGarlic()
	{
		for(representationInfo i : infos)if(i.id == 65)return true;
		return false;
	}

	/**
	 * A child comes in: a ghost may appear.
	 */
	void enter(player p)
	{
		// The ghost starts near the side wall away from the child: a child at x 200 gets a ghost
		// at x 700.
		if(myEngine.getRndInt(100) < currentGhostProbability)sprites.add(new ghost(this, p.x < 400 ? 700 : 100, FLOOR_Y1 + 40));
	}

	void process()
	{
		// A copy of the list is walked, so a sprite may remove itself or add to the room while it
		// is processed.
		for(sprite s : new ArrayList<sprite>(sprites))s.process();
	}

	void paint()
	{
		gs.fullClip();
		int tw = gs.getImageWidth(Gfx_tiles_level1 + tile), th = gs.getImageHeight(Gfx_tiles_level1 + tile);
		for(int ty = 0; ty < gs.screenHeight; ty += th)
			for(int tx = 0; tx < gs.screenWidth; tx += tw)gs.drawImage(Gfx_tiles_level1 + tile, tx, ty, 0);
		if(doors[0] != null)gs.drawImage(Gfx_sprites_alto_puerta_small2, gs.screenWidth, gs.trValueY(300), 3);
		if(doors[1] != null)gs.drawImage(Gfx_sprites_alto_puerta_big1, gs.midScreenWidth, gs.trValueY(FLOOR_Y1), 8);
		if(doors[2] != null)gs.drawImage(Gfx_sprites_alto_puerta_small, 0, gs.trValueY(300), 2);
		if(doors[3] != null)gs.drawImage(Gfx_sprites_alto_puerta_big2, gs.midScreenWidth, gs.screenHeight, 8);

		// a dark room shows only the lamp's square around the followed child
		boolean dark = !light && !currentRay.isLit(this) && target != null && target.myRoom == this;
		// The lamp square, lamp_l_size pixels wide, is centred 30 units above the child's position
		// and switches between two images every 8 frames.
		int l = lamp_l_size, lx = dark ? gs.trValueX(target.x) - l / 2 : 0, ly = dark ? gs.trValueY(target.y - 30) - l / 2 : 0;
		if(dark)gs.drawImage(Gfx_lamp_l1 + ((currentPlayingFrame >> 3) & 1), lx, ly, 0);

		ArrayList<sprite> all = new ArrayList<sprite>(sprites);
		for(sprite a : new sprite[]{jonny, lucy, vampy})if(a != null && a.myRoom == this)all.add(a);
		// Sorted by y, so what stands lower on the floor is drawn over what stands higher.
		all.sort((a, b) -> Double.compare(a.y, b.y));
		for(sprite s : all)s.paint();

		if(dark)
		{
			int w = gs.screenWidth, h = gs.screenHeight, shade = 0xe0000000;
			// Four bands cover everything except the lamp square: above it, below it, and to its
			// left and right at its height.
			gs.fillRect(0, 0, w, ly, shade);
			gs.fillRect(0, ly + l, w, h - ly - l, shade);
			gs.fillRect(0, ly, lx, l, shade);
			gs.fillRect(lx + l, ly, w - lx - l, l, shade);
		}
	}
}
