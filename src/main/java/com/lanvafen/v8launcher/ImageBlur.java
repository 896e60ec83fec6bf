/*
 * Blurs a bitmap into a new drawable. It shrinks the image, then runs repeated box passes and a
 * final tent pass over packed ARGB ints. Each pass reads rows and writes them transposed, so a
 * second call with width and height swapped blurs the other direction and restores the layout. Two
 * buffers take turns, and the result ends in the first.
 */
package com.lanvafen.v8launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageBlur {

	/**
	 * Only the whole part feeds boxBlurPass and only the fraction feeds tentBlurPass, so 10 gives
	 * a 21-pixel window and a tent pass that just copies.
	 */
	private static float blurRadiusX = 10;

	private static float blurRadiusY = 10;

	/**
	 * Number of horizontal-plus-vertical box pass pairs; stacked box blurs approximate a Gaussian.
	 */
	private static int passes = 3;

	/**
	 * Scale applied first, 0 skips it; at 0.3 a 1000x500 source becomes about 300x150, keeping the
	 * arrays small.
	 */
	private static float downscale = 0.3f;

	public static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}

	public static Drawable blurBitmap(Bitmap bmp,Context context) {
		Bitmap bitmap=bmp;
		if ( downscale != 0 ) {
			Matrix matrix = new Matrix();
			matrix.postScale(downscale, downscale);
			bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), matrix, true);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int[] pix = new int[w * h];
		int[] pix2 = new int[w * h];
		Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Each pair leaves pixels back in pix in row order, because the second call transposes the
		// first call's output back.
		for ( int i = 0; i < passes; i++ ) {
			boxBlurPass( pix, pix2, w, h, blurRadiusX );
			boxBlurPass( pix2, pix, h, w, blurRadiusY );
		}
		// With a whole-number radius these two passes only transpose twice, leaving pix as it was.
		tentBlurPass( pix, pix2, w, h, blurRadiusX );
		tentBlurPass( pix2, pix, h, w, blurRadiusY );
		dest.setPixels(pix, 0, w, 0, 0, w, h);
		return new BitmapDrawable(context.getResources(), dest);
	}

	/**
	 * Perform a single blur pass.
	 */
	public static void boxBlurPass(int[] pin, int[] pout, int w, int h,
	                               float radius) {
		// Moving average along each row of pin, written transposed: input (x, y) lands at pout[x *
		// h + y].
		int widthMinus1 = w - 1;

		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Table replacing division: divide[sum] is sum / (2r + 1); with r = 10 its 5376 entries
		// cover the largest sum, 5355, which maps to 255.
		int divide[] = new int[256 * tableSize];
		for ( int i = 0; i < 256 * tableSize; i++ ) {
			divide[i] = i / tableSize;
		}

		int inIndex = 0;
		for ( int y = 0; y < h; y++ ) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Seed the window for x = 0; offsets left of the row repeat its first pixel.
			for ( int i = -r; i <= r; i++ ) {
				int rgb = pin[inIndex + clamp(i, 0, w - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}

			for ( int x = 0; x < w; x++ ) {
				pout[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];

				// Slide right: add the pixel entering at x + r + 1 and drop the one leaving at x -
				// r, both clamped to the row, matching the seeding.
				int i1 = x + r + 1;
				if ( i1 > widthMinus1 ) i1 = widthMinus1;
				int i2 = x - r;
				if ( i2 < 0 ) i2 = 0;
				int rgb1 = pin[inIndex + i1];
				int rgb2 = pin[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += h;
			}
			inIndex += w;
		}
	}

	/**
	 * Perform a single blur pass.
	 */
	public static void tentBlurPass(int[] pin, int[] pout, int w, int h,
	                                float radius) {

		// Only the fractional radius is kept as the neighbour weight, and f makes radius + 1 +
		// radius sum to one; at 10.0 the weight is 0 and f is 1.
		radius -= (int) radius;
		float f = 1.0f / (1 + 2 * radius);

		int inIndex = 0;

		for ( int y = 0; y < h; y++ ) {
			int outIndex = y;
			// First and last pixels of each row lack a neighbour and are copied as they are.
			pout[outIndex] = pin[inIndex];
			outIndex += h;
			for ( int x = 1; x < w - 1; x++ ) {
				int i = inIndex + x;
				int c0 = pin[i - 1];
				int c1 = pin[i];
				int c2 = pin[i + 1];

				int ta = (int) (f * ((int) (radius * (((c0 >> 24) & 0xff) + ((c2 >> 24) & 0xff)))
						+ ((c1 >> 24) & 0xff)));
				int tr = (int) (f * ((int) (radius * (((c0 >> 16) & 0xff) + ((c2 >> 16) & 0xff)))
						+ ((c1 >> 16) & 0xff)));
				int tg = (int) (f * ((int) (radius * (((c0 >> 8) & 0xff) + ((c2 >> 8) & 0xff)))
						+ ((c1 >> 8) & 0xff)));
				int tb = (int) (f * ((int) (radius * ((c2 & 0xff) + (c0 & 0xff)))
						+ (c1 & 0xff)));

				pout[outIndex] = (ta << 24) | (tr << 16) | (tg << 8) | tb;
				outIndex += h;
			}
			pout[outIndex] = pin[inIndex + w - 1];
			inIndex += w;
		}
	}

}
