/*
 * process() runs act() at most once until unprocessed() clears the flag, so an actor reached twice
 * in a frame acts once. A line of speech is wrapped to 300 logical pixels and counts down one tick
 * for each frame it is painted.
 */
package com.dorralor.vampy;

/**
 * A character: processed once a frame, drawn by its feet, and able to say a line above itself.
 */
abstract class actor extends sprite
{
	int id, font;
	PEString[] msg;
	int msgTime;
	boolean processed;

	actor(int _id, int _font)
	{
		super(null, 0, 0, null, null, null);
		id = _id;
		font = _font;
	}

	void unprocessed()
	{
		processed = false;
	}

	void process()
	{
		if(processed)return;
		processed = true;
		act();
	}

	abstract void act();

	/**
	 * The image of a direction (0..8, 4 standing, as a 3x3 grid of x and y steps), in the order
	 * right, up-right, up, down, down-right; left-hand ones are these mirrored (transform 4).
	 */
	static int facing(int dir)
	{
		int sx = dir % 3 - 1, sy = dir / 3 - 1;
		// dir 0 gives sx -1 and sy -1, which is image 1; mirror(0) is 4 because column 0 is the
		// left-hand side.
		return sx == 0 ? (sy < 0 ? 2 : 3) : (sy < 0 ? 1 : sy == 0 ? 0 : 4);
	}

	static int mirror(int dir)
	{
		return dir % 3 == 0 ? 4 : 0;
	}

	void showActorMsg(int msgId)
	{
		msg = myEngine.getText(msgId).getInRows(gs.trValue(300), ' ', gameFonts[font]);
		// The row count sets how long the line shows: more than one row uses the longer time.
		msgTime = msg.length > 1 ? msgTime_l : msgTime_m;
	}

	void paintActorMsg()
	{
		if(msgTime <= 0)return;
		msgTime--;
		// The timer still runs down while the actor is outside room.target's room, but nothing is
		// drawn.
		if(myRoom == null || room.target == null || room.target.myRoom != myRoom)return;
		gs.fullClip();
		gs.setFont(gameFonts[font]);
		gs.setPaintEffect(1);
		// Anchor 8 centres the block horizontally, with its bottom 80 logical pixels above the
		// actor's y.
		gs.drawText(msg, gs.trValueX(x), gs.trValueY(y - 80), 8);
		gs.setPaintEffect(0);
	}
}
