/*
 * types and events are parallel lists, filled by Engine.onTouchEvent and drained by a
 * TouchListener.
 */
package com.dorralor.vampy;

import java.util.ArrayList;

/**
 * The pointer events of one Android touch; types 1 released, 2 pressed, 3 dragged.
 */
class MultiTouchEvent
{
	ArrayList<TouchEvent> events = new ArrayList<TouchEvent>();
	ArrayList<Integer> types = new ArrayList<Integer>();

	void add(int type, TouchEvent e)
	{
		types.add(type);
		events.add(e);
	}

	/**
	 * The next pending event of that type, or null; each is handed out once.
	 */
	public TouchEvent getSingleEvent(int type)
	{
		int i = types.indexOf(type);
		if(i < 0)return null;
		// Removing at the same index from both lists keeps them in step for the next call.
		types.remove(i);
		return events.remove(i);
	}
}
