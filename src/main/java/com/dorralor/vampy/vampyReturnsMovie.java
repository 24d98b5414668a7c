/*
 * Runs the same scene as vampyIntroMovie, with the returns text in place of the intro line.
 */
package com.dorralor.vampy;

/**
 * Vampy's appearances on later levels.
 */
class vampyReturnsMovie extends vampyIntroMovie
{
	vampyReturnsMovie()
	{
		line = R.string.TEXT_VAMPY_RETURNS;
	}
}
