package com.dorralor.vampy;

class showcase extends decoration
{
	showcase(room r, representationInfo info)
	{
		super(r, info, new int[]{214}, new double[]{-20}, new double[]{-40});
	}
}
