/*
 * initRandom starts a flash lasting eight frames' time, with one of two thunder sounds picked at
 * random. init sets a room with no flash, and rooms ask isLit while painting.
 */
package com.dorralor.vampy;

/**
 * A lightning flash with its thunder; it lights its room (or, with no room, the menu picture)
 * for a moment.
 */
class ray extends GameObject
{
	room flashRoom;
	long until;

	void init(room r)
	{
		flashRoom = r;
		until = 0;
	}

	void initRandom()
	{
		flashRoom = (room.target != null) ? room.target.myRoom : null;
		until = Engine.getTime() + 8 * Engine.FRAME_MS;
		ss.playSound(myEngine.getRndInt(2) == 0 ? Sfx_raySound : Sfx_ray2Sound);
	}

	boolean isLit(room r)
	{
		return r == flashRoom && Engine.getTime() < until;
	}
}
