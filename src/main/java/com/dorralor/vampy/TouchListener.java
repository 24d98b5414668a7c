/*
 * Engine calls one method per MultiTouchEvent, chosen by the event's type.
 */
package com.dorralor.vampy;

interface TouchListener
{
	void touchPressed(MultiTouchEvent me);
	void touchReleased(MultiTouchEvent me);
	void touchDragged(MultiTouchEvent me);
}
