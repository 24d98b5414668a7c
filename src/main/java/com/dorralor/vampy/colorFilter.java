/*
 * Turns fixed-point values into the 4x5 float matrix that ColorMatrixColorFilter expects.
 */
package com.dorralor.vampy;

/**
 * A colour change baked into loaded images. Fixed point, 1024 = 1.0: each channel becomes
 * (matrix row . rgb) * scale + offset, so offset 131072 adds 128.
 */
class colorFilter
{
	int offset, scale;
	int[] m = {1024, 0, 0, 0, 1024, 0, 0, 0, 1024};

	colorFilter(int _offset, int _scale)
	{
		offset = _offset;
		scale = _scale;
	}

	colorFilter(int _offset, int _scale, int m0, int m1, int m2, int m3, int m4, int m5, int m6, int m7, int m8)
	{
		this(_offset, _scale);
		m = new int[]{m0, m1, m2, m3, m4, m5, m6, m7, m8};
	}

	float[] getMatrix()
	{
		float[] cm = new float[20];
		for(int r = 0; r < 3; r++)
		{
			// Entry and scale are both in 1024ths, so their product is divided by 1024 twice: 1024
			// and 512 give 0.5.
			for(int c = 0; c < 3; c++)cm[r * 5 + c] = m[r * 3 + c] * scale / (1024f * 1024f);
			cm[r * 5 + 4] = offset / 1024f;
		}
		// The alpha row passes alpha through unchanged.
		cm[18] = 1;
		return cm;
	}
}
