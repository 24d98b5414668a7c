/*
 * The one callback a paged text sends when its page changes.
 */
package com.dorralor.vampy;

interface textListener
{
	boolean pageChanged(text obj);
}
