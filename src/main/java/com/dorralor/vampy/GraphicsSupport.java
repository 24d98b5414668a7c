/*
 * Keeps a table of bitmaps indexed by game image ids and one off-screen bitmap the size of the
 * display, which Engine.onDraw shows. All drawing goes to the current canvas. That is the screen's
 * canvas unless setCanvas has pointed it at an image. Images and text share the anchor rules in
 * left and top. The trValue family converts the game's logical coordinates to screen pixels and
 * back.
 */
package com.dorralor.vampy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The image table (ids 0..325), drawing with anchors and transforms, text, and the scaling of a
 * logical 800x480 screen to pixels.
 */
class GraphicsSupport
{
	Resources res;
	/**
	 * Fixed size: every id passed in must be below 326.
	 */
	Bitmap[] images = new Bitmap[326];
	Bitmap screen;
	Canvas canvas, screenCanvas;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG), fill = new Paint();
	Matrix matrix = new Matrix();
	Font font;
	int paintEffect;
	int screenWidth, screenHeight, midScreenWidth, midScreenHeight;

	GraphicsSupport(Resources r, int w, int h)
	{
		res = r;
		screenWidth = w;
		screenHeight = h;
		midScreenWidth = w >> 1;
		midScreenHeight = h >> 1;
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = screenCanvas = new Canvas(screen);
		// This first save is the one fullClip restores to, dropping any clip set since.
		canvas.save();
	}

	private Bitmap decode(int resId)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inScaled false keeps the file's pixel size instead of scaling the bitmap for screen
		// density.
		o.inScaled = false;
		return BitmapFactory.decodeResource(res, resId, o);
	}

	public void loadImage(int id, int resId)
	{
		loadImage(id, resId, null);
	}

	public void loadImage(int id, int resId, colorFilter cf)
	{
		Bitmap b = decode(resId);
		if(cf != null)
		{
			// The filter is applied once, into a new ARGB copy, so later draws cost no more than
			// for an unfiltered image.
			Bitmap f = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
			Paint p = new Paint();
			p.setColorFilter(new ColorMatrixColorFilter(cf.getMatrix()));
			new Canvas(f).drawBitmap(b, 0, 0, p);
			b = f;
		}
		images[id] = b;
	}

	public void loadImagesHorizontal(int firstId, int n, int resId)
	{
		Bitmap b = decode(resId);
		// Cuts n equal frames from a strip; any remainder is dropped, so a width of 100 with n 3
		// gives three 33-pixel frames.
		int w = b.getWidth() / n;
		for(int i = 0; i < n; i++)
			images[firstId + i] = Bitmap.createBitmap(b, i * w, 0, w, b.getHeight());
	}

	public void removeImage(int id)
	{
		images[id] = null;
	}

	public boolean createImage(int id, int w, int h, boolean opaque)
	{
		try
		{
			// Opaque buffers use RGB_565 at half the memory of ARGB_8888; running out of memory
			// returns false instead of throwing.
			images[id] = Bitmap.createBitmap(w, h, opaque ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
			return true;
		}
		catch(OutOfMemoryError e)
		{
			return false;
		}
	}

	/**
	 * Draws on image id (made by createImage) until setDefaultCanvas.
	 */
	public void setCanvas(int id)
	{
		// A new Canvas on every call, saved once so that fullClip's restoreToCount(1) also works
		// on it.
		canvas = new Canvas(images[id]);
		canvas.save();
	}

	public void setDefaultCanvas()
	{
		// The image canvas made by setCanvas is dropped, and drawing goes back to the screen.
		canvas = screenCanvas;
	}

	public int getImageWidth(int id)
	{
		return images[id].getWidth();
	}

	public int getImageHeight(int id)
	{
		return images[id].getHeight();
	}

	public void drawImage(int id, int x, int y, int anchor)
	{
		drawImage(id, x, y, anchor, 0);
	}

	/**
	 * Transforms: 1 rotates 90, 2 rotates 180, 4 mirrors left-right (applied first). The anchor
	 * places the transformed image.
	 */
	public void drawImage(int id, int x, int y, int anchor, int transform)
	{
		Bitmap b = images[id];
		int w = b.getWidth(), h = b.getHeight();
		if((transform & 1) != 0)
		{
			// A 90-degree turn swaps width and height, so the anchor places the rotated box.
			w = h;
			h = b.getWidth();
		}
		Matrix m = matrix;
		// The image is centred on the origin, mirrored, rotated, then moved so its centre lands on
		// the anchored box's centre; mirroring after the rotation would flip the other axis.
		m.setTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
		if((transform & 4) != 0)m.postScale(-1, 1);
		// Only bits 0 and 1 count as rotation, so transform 3 turns 270 degrees and transform 5
		// mirrors, then turns 90.
		m.postRotate(90 * (transform & 3));
		m.postTranslate(left(x, w, anchor) + w / 2f, top(y, h, anchor) + h / 2f);
		canvas.drawBitmap(b, m, paint);
	}

	// anchors: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 centre, 5 top-centre, 8 bottom-centre
	static int left(int x, int w, int anchor)
	{
		switch(anchor)
		{
			case 1: case 3: return x - w;
			// Anchor 8 with x 400 and w 100 gives 350.
			case 4: case 5: case 8: return x - (w >> 1);
		}
		// Any other anchor keeps x as the left edge.
		return x;
	}

	static int top(int y, int h, int anchor)
	{
		switch(anchor)
		{
			case 2: case 3: case 8: return y - h;
			case 4: return y - (h >> 1);
		}
		return y;
	}

	public void fillScreen(int color)
	{
		canvas.drawColor(color);
	}

	public void fillRect(int x, int y, int w, int h, int color)
	{
		fill.setColor(color);
		canvas.drawRect(x, y, x + w, y + h, fill);
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public void drawText(PEString s, int x, int y, int anchor)
	{
		drawText(new PEString[]{s}, x, y, anchor);
	}

	/**
	 * Rows font.height apart; the anchor places the whole block.
	 */
	public void drawText(PEString[] rows, int x, int y, int anchor)
	{
		// The anchor places the whole block: three rows of height 20 at y 300 with anchor 8 start
		// at 240. Each row is then placed left by its own width, so centred anchors centre every
		// row.
		int top = top(y, font.height * rows.length, anchor);
		for(int i = 0; i < rows.length; i++)
		{
			String s = rows[i].toString();
			int tx = left(x, font.stringWidth(s), anchor);
			// Canvas.drawText takes the baseline, so subtracting the negative ascent moves from
			// the row's top down to its baseline.
			int ty = top + i * font.height - (int)font.paint.ascent();
			// The shadow is drawn first, two pixels right and down, so the text covers it.
			if(paintEffect == 1)canvas.drawText(s, tx + 2, ty + 2, font.shadow);
			canvas.drawText(s, tx, ty, font.paint);
		}
	}

	/**
	 * 0 draws text plainly, 1 with a shadow.
	 */
	public void setPaintEffect(int e)
	{
		paintEffect = e;
	}

	public void fullClip()
	{
		// Pops back to the single save made when the canvas was set up, clearing any clip, then
		// saves again so the next call can do the same.
		canvas.restoreToCount(1);
		canvas.save();
	}

	public int trValue(int v)
	{
		return (int)trValue((double)v);
	}

	public double trValue(double v)
	{
		// The smaller axis factor keeps shapes in proportion: a 1280x720 screen gives min(1.6,
		// 1.5) = 1.5.
		return v * Math.min(screenWidth / 800.0, screenHeight / 480.0);
	}

	public int trValueX(double v)
	{
		// The X and Y versions scale each axis on its own, so they can stretch; itrValueX and
		// itrValueY undo them with integer truncation, so a round trip can lose a pixel.
		return (int)(v * screenWidth / 800);
	}

	public int trValueY(double v)
	{
		return (int)(v * screenHeight / 480);
	}

	public int itrValueX(int v)
	{
		return v * 800 / screenWidth;
	}

	public int itrValueY(int v)
	{
		return v * 480 / screenHeight;
	}
}
