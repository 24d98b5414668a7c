/*
 * The constructor builds the floor in order. It sizes the grid from currentLevel and gives rooms
 * random tiles and light. It carves a tree of doors from the start room with dig and adds random
 * extra doors. It puts vampy's room farthest by doors and stores every room's distance to it. Then
 * it places decorations, items and the level key as decorationInfo entries before each room builds
 * its sprites. drawMap centres the grid on screen and, with OPTIMIZE_MAP, caches the rooms in an
 * image.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * A floor: rooms on a grid joined by doors, built from the engine's random numbers for
 * currentLevel, with the start room, vampy's room and everything placed in the rooms.
 */
class map extends GameObject
{
	static int[][] levels_uniqueTileResourceIds = {
		{R.drawable.t1_1, R.drawable.t1_2, R.drawable.t1_3, R.drawable.t1_4, R.drawable.t1_5, R.drawable.t1_6, R.drawable.t1_7, R.drawable.t1_8, R.drawable.t1_9, R.drawable.t1_10, R.drawable.t1_11, R.drawable.t1_12, R.drawable.t1_13, R.drawable.t1_14, R.drawable.t1_15, R.drawable.t1_16, R.drawable.t1_17, R.drawable.t1_18, R.drawable.t1_19, R.drawable.t1_20, R.drawable.t1_21, R.drawable.t1_22, R.drawable.t1_23, R.drawable.t1_24, R.drawable.t1_25, R.drawable.t1_26, R.drawable.t1_27, R.drawable.t1_28, R.drawable.t1_29},
		{R.drawable.t2_1, R.drawable.t2_2, R.drawable.t2_3, R.drawable.t2_4, R.drawable.t2_5, R.drawable.t2_6, R.drawable.t2_7, R.drawable.t2_8, R.drawable.t2_9, R.drawable.t2_10, R.drawable.t2_11, R.drawable.t2_12, R.drawable.t2_13, R.drawable.t2_14, R.drawable.t2_15, R.drawable.t2_16, R.drawable.t2_17, R.drawable.t2_18, R.drawable.t2_19, R.drawable.t2_20, R.drawable.t2_21, R.drawable.t2_22, R.drawable.t2_23, R.drawable.t2_24, R.drawable.t2_25, R.drawable.t2_26, R.drawable.t2_27, R.drawable.t2_28, R.drawable.t2_29},
		{R.drawable.t3_1, R.drawable.t3_2, R.drawable.t3_3, R.drawable.t3_4, R.drawable.t3_5, R.drawable.t3_6, R.drawable.t3_7, R.drawable.t3_8, R.drawable.t3_9, R.drawable.t3_10, R.drawable.t3_11, R.drawable.t3_12, R.drawable.t3_13, R.drawable.t3_14, R.drawable.t3_15, R.drawable.t3_16, R.drawable.t3_17, R.drawable.t3_18, R.drawable.t3_19, R.drawable.t3_20, R.drawable.t3_21, R.drawable.t3_22, R.drawable.t3_23, R.drawable.t3_24, R.drawable.t3_25, R.drawable.t3_26, R.drawable.t3_27, R.drawable.t3_28, R.drawable.t3_29},
		{R.drawable.t4_1, R.drawable.t4_2, R.drawable.t4_3, R.drawable.t4_4, R.drawable.t4_5, R.drawable.t4_6, R.drawable.t4_7, R.drawable.t4_8, R.drawable.t4_9, R.drawable.t4_10, R.drawable.t4_11, R.drawable.t4_12, R.drawable.t4_13, R.drawable.t4_14, R.drawable.t4_15, R.drawable.t4_16, R.drawable.t4_17, R.drawable.t4_18, R.drawable.t4_19, R.drawable.t4_20, R.drawable.t4_21, R.drawable.t4_22, R.drawable.t4_23, R.drawable.t4_24, R.drawable.t4_25, R.drawable.t4_26, R.drawable.t4_27, R.drawable.t4_28, R.drawable.t4_29}
	};
	/**
	 * Indexed by level like the other per-level tables.
	 */
	static int[] ghostProbability = {5, 10, 15, 20};
	/**
	 * Item info ids placed on every floor, each once, or twice for a uniqueItem.
	 */
	static final byte[] COMMON_ITEMS = {21, 22, 59, 23, 24, 26, 28, 30, 33, 35, 45, 62, 68, 65};
	/**
	 * Row currentLevel adds that floor's own items, so there must be a row for each level.
	 */
	static final byte[][] LEVEL_ITEMS = {
		{31, 48, 49, 50, 51, 55, 81, 67},
		{31, 52, 37, 56, 46, 66, 47, 40, 25, 82},
		{31, 34, 32, 83},
		{53, 54, 29, 46, 66, 47, 25, 84}};
	/**
	 * Side of a map cell in logical units, before trValue.
	 */
	static final int ROOM_CELL = 60;

	int w, h;
	room[][] grid;
	room iniRoom, vampyRoom;
	boolean rendered;

	map(boolean hasDisk, boolean hasRing)
	{
		myMap = this;
		// Levels 0 to 3 give 3x3, 4x3, 4x4 and 5x4 grids.
		w = 3 + (currentLevel + 1) / 2;
		h = 3 + currentLevel / 2;
		grid = new room[w][h];
		for(int x = 0; x < w; x++)
			for(int y = 0; y < h; y++)
			{
				grid[x][y] = new room(x, y);
				// Random rooms take tiles 0..26, leaving 27 and 28 for the start room and vampy's
				// room.
				grid[x][y].tile = myEngine.getRndInt(27);
				// Values 30..99 out of 0..99, so about 70% of rooms are lit.
				grid[x][y].light = myEngine.getRndInt(100) >= 30;
			}
		iniRoom = randomRoom();
		iniRoom.light = true;
		iniRoom.tile = 27;
		// dig must run before the extra joins, because it treats any room that has a door as
		// already reached.
		dig(iniRoom);
		// w*h/4 extra doors add loops, 3 on a 4x3 floor; one pointing off the grid is skipped, and
		// one already there is simply set again.
		for(int i = w * h / 4; i > 0; i--)
		{
			join(randomRoom(), myEngine.getRndInt(4));
		}
		// farthest counts steps through doors, not grid distance, so vampy ends up at the far end
		// of the door paths.
		vampyRoom = farthest(iniRoom);
		vampyRoom.tile = 28;
		// Straight-line grid distance: a room 3 across and 4 down from vampy's room gets 5.
		for(room[] col : grid)
			for(room r : col)r.vampyRoomDis = Math.sqrt((r.gx - vampyRoom.gx) * (r.gx - vampyRoom.gx) + (r.gy - vampyRoom.gy) * (r.gy - vampyRoom.gy));

		place(iniRoom, 19, 220, 140);
		place(vampyRoom, 1, 600, 260);
		for(room[] col : grid)
			for(room r : col)decorate(r);
		placeItems(COMMON_ITEMS);
		placeItems(LEVEL_ITEMS[currentLevel]);
		if(!hasDisk)placeItem((byte)38);
		if(!hasRing)placeItem((byte)36);
		// Keeps the key out of the start room; the w*h > 1 check stops the loop on a one-room
		// grid, where no other room exists.
		room keyRoom = iniRoom;
		while(keyRoom == iniRoom && w * h > 1)keyRoom = randomRoom();
		// The key for currentLevel lands at x 200..599, y 250..399.
		place(keyRoom, item.LEVEL_KEYS[currentLevel], 200 + myEngine.getRndInt(400), 250 + myEngine.getRndInt(150));
		// Sprites are built only after every info has been placed.
		for(room[] col : grid)
			for(room r : col)r.buildSprites();
	}

	room randomRoom()
	{
		return grid[myEngine.getRndInt(w)][myEngine.getRndInt(h)];
	}

	room neighbour(room r, int dir)
	{
		// Directions: 0 right, 1 up, 2 left, 3 down, with y growing downward.
		int x = r.gx + (dir == 0 ? 1 : dir == 2 ? -1 : 0), y = r.gy + (dir == 3 ? 1 : dir == 1 ? -1 : 0);
		return (x < 0 || y < 0 || x >= w || y >= h) ? null : grid[x][y];
	}

	void join(room r, int dir)
	{
		room n = neighbour(r, dir);
		if(n == null)return;
		r.doors[dir] = n;
		// (dir + 2) & 3 is the opposite direction, so every door is two-way; 1 up pairs with 3
		// down.
		n.doors[(dir + 2) & 3] = r;
	}

	// a random depth-first walk joins every room
	void dig(room r)
	{
		// A random first direction, then the other three in turn, so each room's branches come in
		// a random rotation.
		for(int start = myEngine.getRndInt(4), i = 0; i < 4; i++)
		{
			int dir = (start + i) & 3;
			room n = neighbour(r, dir);
			// Recursion depth can reach the number of rooms, at most 20 here.
			if(n != null && !reached(n))
			{
				join(r, dir);
				dig(n);
			}
		}
	}

	private static boolean reached(room r)
	{
		// The start room has no door before its first join, but by the time any neighbour looks
		// back at it, it already has one.
		for(room d : r.doors)if(d != null)return true;
		return false;
	}

	// the last room a breadth-first walk through the doors reaches
	room farthest(room from)
	{
		ArrayList<room> queue = new ArrayList<room>();
		queue.add(from);
		// The queue grows while it is read, so the loop ends after every reachable room; contains
		// makes it quadratic in the room count.
		for(int i = 0; i < queue.size(); i++)
			for(room d : queue.get(i).doors)if(d != null && !queue.contains(d))queue.add(d);
		return queue.get(queue.size() - 1);
	}

	void place(room r, int id, double x, double y)
	{
		// Only records an info; nothing is built until buildSprites.
		r.infos.add(new decorationInfo((byte)id, x, y));
	}

	void placeItem(byte id)
	{
		// A random room, at x 120..679 and y 220..419.
		place(randomRoom(), id, 120 + myEngine.getRndInt(560), 220 + myEngine.getRndInt(200));
	}

	void placeItems(byte[] ids)
	{
		// Each id gets one random placement; getObject(null) builds a throwaway object only to
		// test whether it is a uniqueItem.
		for(byte id : ids)
		{
			// the crucifix's image is gone after the third floor
			if(id == 31 && gameState._final)continue;
			placeItem(id);
			// unique items get a second copy; the first one found removes the other
			if(new decorationInfo(id).getObject(null) instanceof uniqueItem)placeItem(id);
		}
	}

	void decorate(room r)
	{
		// Every room gets five wall ornaments, one drawn from each list, at fixed corner and wall
		// points.
		place(r, getARandomValueFormArray(decorationInfo.ORNATE_SPRITE_CALAVERA_LEFT_CORNER_POSSIBILITIES), 30, 130);
		place(r, getARandomValueFormArray(decorationInfo.ORNATE_SPRITE_CALAVERA_RIGHT_CORNER_POSSIBILITIES), 770, 130);
		place(r, getARandomValueFormArray(decorationInfo.ORNATE_SPRITE_CALAVERA_UP_POSSIBILITIES), 560, 80);
		place(r, getARandomValueFormArray(decorationInfo.ORNATE_SPRITE_CALAVERA_LEFT_POSSIBILITIES), 30, 380);
		place(r, getARandomValueFormArray(decorationInfo.ORNATE_SPRITE_CALAVERA_RIGHT_POSSIBILITIES), 770, 380);
		// A table and a torch are each added to half the rooms on their own coin flips; they go
		// straight into sprites, not infos.
		if(myEngine.getRndInt(2) == 0)r.sprites.add(new smallTable(r, new decorationInfo((byte)0, 120 + myEngine.getRndInt(560), 200)));
		if(myEngine.getRndInt(2) == 0)r.sprites.add(new torch(r, new decorationInfo((byte)0, 300, 100)));
	}

	static void loadTiles()
	{
		loadTiles(null);
	}

	static void loadTiles(colorFilter cf)
	{
		// Loads the current level's 29 tiles; a filter, if given, is baked into each tile as it
		// loads.
		for(int i = 0; i < 29; i++)gs.loadImage(Gfx_tiles_level1 + i, levels_uniqueTileResourceIds[currentLevel][i], cf);
	}

	static void removeTiles()
	{
		for(int i = 0; i < 29; i++)gs.removeImage(Gfx_tiles_level1 + i);
	}

	/**
	 * The rooms and their doors as map symbols, the start room marked, then both children.
	 */
	void drawMap(player current, player _jonny, player _lucy)
	{
		// The offsets centre the block of cells: 4 cells of 60 on an 800-wide screen start at x
		// 280.
		int cell = gs.trValue(ROOM_CELL);
		int ox = gs.midScreenWidth - w * cell / 2, oy = gs.midScreenHeight - h * cell / 2;
		// With OPTIMIZE_MAP the rooms are drawn once into Gfxbuf_map and copied on every later
		// call; each new map starts unrendered, so each floor draws its buffer once.
		if(OPTIMIZE_MAP)
		{
			if(!rendered)
			{
				gs.setCanvas(Gfxbuf_map);
				// Colour 0 is transparent black, so only the symbols show when the buffer is
				// drawn.
				gs.fillScreen(0);
				drawRooms(0, 0, cell);
				gs.setDefaultCanvas();
				rendered = true;
			}
			gs.drawImage(Gfxbuf_map, ox, oy, 0);
		}
		else drawRooms(ox, oy, cell);
		// Only children on the floor are shown; the current child uses anchor 8, placing its
		// symbol above the cell centre, while the other child's symbol is centred.
		for(player p : new player[]{_jonny, _lucy})
			if(p.inFloor())gs.drawImage(p == _jonny ? Gfx_sprites_map_symbols + 3 : Gfx_sprites_map_symbols + 4, ox + p.myRoom.gx * cell + cell / 2, oy + p.myRoom.gy * cell + cell / 2, p == current ? 8 : 4);
	}

	void drawRooms(int ox, int oy, int cell)
	{
		for(room[] col : grid)
			for(room r : col)
			{
				int cx = ox + r.gx * cell + cell / 2, cy = oy + r.gy * cell + cell / 2;
				gs.drawImage(r == iniRoom ? Gfx_sprites_map_symbols + 2 : Gfx_sprites_map_symbols, cx, cy, 4);
				// Only right and down doors are drawn, because each door is stored in both rooms;
				// this covers every door once.
				if(r.doors[0] != null)gs.drawImage(Gfx_sprites_map_symbols + 1, cx + cell / 2, cy, 4);
				// Transform 1 turns the door symbol 90 degrees for vertical links.
				if(r.doors[3] != null)gs.drawImage(Gfx_sprites_map_symbols + 1, cx, cy + cell / 2, 4, 1);
			}
	}
}
