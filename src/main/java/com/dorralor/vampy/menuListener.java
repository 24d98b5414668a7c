/*
 * Callbacks from menu, carrying option ids; menu ignores the booleans they return.
 */
package com.dorralor.vampy;

interface menuListener
{
	boolean menuOptionPressed(menu obj, int optionId);
	boolean menuOptionReleased(menu obj, int optionId);
	boolean menuScrolled(menu obj);
	boolean menuOptionChanged(menu obj, int optionId);
}
