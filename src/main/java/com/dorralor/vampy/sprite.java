/*
 * step picks the frame index for painting and for boxes. Without anims, animStep runs through
 * frames; with anims, anims[anim] lists frame indexes. With ANIMS_TWO_FRAMES_NO_TRANSFORM and anim
 * 1, frame 1 is always shown.
 */
package com.dorralor.vampy;

/**
 * Something drawn in a room: frames (image ids) with their offsets and transforms, one per step;
 * anims lists the steps of each animation.
 */
class sprite extends GameObject
{
	static final int[][] ANIMS_TWO_FRAMES_NO_TRANSFORM = {{0}, {1}};

	room myRoom;
	double x, y;
	int[] frames;
	double[] despx, despy;
	int[] transforms;
	int[][] anims;
	int anim, animStep;
	relativeRectangle[] rr;
	boundingBox bb = new boundingBox();

	sprite(room r, double _x, double _y, int[] _frames, double[] dx, double[] dy)
	{
		myRoom = r;
		x = _x;
		y = _y;
		frames = _frames;
		despx = dx;
		despy = dy;
	}

	int step()
	{
		return anims == null ? animStep % frames.length : anims[anim][animStep % anims[anim].length];
	}

	boundingBox getBoundingBox()
	{
		(rr == null ? item.itemRR : rr[step()]).place(x, y, bb);
		return bb;
	}

	void process()
	{
	}

	void paint()
	{
		int s = step();
		gs.drawImage(frames[s], gs.trValueX(x + despx[s]), gs.trValueY(y + despy[s]), 0, transforms == null ? 0 : transforms[s]);
	}
}
