/*
 * Keeps actions in a fixed number of slots; schedule returns false when no slot is free.
 */
package com.dorralor.vampy;

/**
 * Runs scheduled actions after a number of playing frames.
 */
class timerEventMng
{
	Runnable[] actions;
	int[] frames;

	timerEventMng(int capacity)
	{
		actions = new Runnable[capacity];
		frames = new int[capacity];
	}

	boolean schedule(int afterFrames, Runnable action)
	{
		for(int i = 0; i < actions.length; i++)
		{
			if(actions[i] == null)
			{
				actions[i] = action;
				frames[i] = afterFrames;
				return true;
			}
		}
		return false;
	}

	void process()
	{
		for(int i = 0; i < actions.length; i++)
		{
			// A delay of 50 runs on the 50th process call, and a delay of 0 or 1 on the next. The
			// slot is freed before the action runs, so the action may schedule itself again.
			if(actions[i] != null && --frames[i] <= 0)
			{
				Runnable a = actions[i];
				actions[i] = null;
				a.run();
			}
		}
	}
}
