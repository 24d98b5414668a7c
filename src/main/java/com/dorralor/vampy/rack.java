package com.dorralor.vampy;

class rack extends decoration
{
	rack(room r, representationInfo info)
	{
		super(r, info, new int[]{212}, new double[]{-20}, new double[]{-40});
	}
}
