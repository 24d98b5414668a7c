package com.dorralor.vampy;

class garlic extends decoration
{
	garlic(room r, representationInfo info)
	{
		super(r, info, new int[]{211}, new double[]{-20}, new double[]{-20});
	}
}
