/*
 * Checks the native image routines in ImageJni under Robolectric by running them on small Bitmaps
 * or int arrays and comparing the output pixels with values worked out by hand. Pixels are built
 * with bmp and gradient and read back with pixels, so every test goes through those helpers. Each
 * routine writes into a destination Bitmap or array that the test made beforehand.
 */
package com.pj.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageJniTest {
	private static final int C = 0xFFC86432; // r 200, g 100, b 50

	/**
	 * Pixels are filled row by row, and the last colour repeats once the list runs out, so bmp(w,
	 * h, 0) gives an all-zero picture of any size.
	 */
	private static Bitmap bmp(int w, int h, int... colours) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < w * h; i++)
			b.setPixel(i % w, i / w, colours[Math.min(i, colours.length - 1)]);
		return b;
	}

	/** Opaque gradient: red grows along x, green along y, blue along both. */
	private static Bitmap gradient(int w, int h) {
		// w and h must be at least 2, since both are divided by one less. Blue wraps at 256: on an
		// 8x8 picture, x + y = 14 gives 280 & 255 = 24.
		Bitmap b = bmp(w, h, 0);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				b.setPixel(x, y, 0xFF000000 | (x * 255 / (w - 1)) << 16 | (y * 255 / (h - 1)) << 8 | ((x + y) * 20 & 255));
		return b;
	}

	private static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		// A stride equal to the width makes index i equal to y * width + x.
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	private static int effect(int colour, int type) {
		Bitmap dst = bmp(1, 1, 0);
		ImageJni.doEffectProcess(bmp(1, 1, colour), dst, type);
		return dst.getPixel(0, 0);
	}

	@Test
	public void effects() {
		assertEquals(0xFF7C7C7C, effect(C, 201)); // grey (77r + 150g + 29b) >> 8 = 124
		// 255 minus each channel: 200, 100, 50 become 55, 155, 205.
		assertEquals(0xFF379BCD, effect(C, 210)); // negative
		// The expected value sends red 200 to 255, green 100 to 85 and blue 50 to 0.
		assertEquals(0xFFFF5500, effect(C, 216)); // posterise to 0, 85, 170, 255
		assertEquals(C, effect(C, 205)); // unknown code copies
		Bitmap src = gradient(8, 8);
		Set<String> results = new HashSet<>();
		// Each listed code must change the 8x8 gradient and give output unlike every other code.
		// Each output is kept as the string form of its pixel array, so a repeat makes the set's
		// add return false.
		int[] codes = {201, 202, 203, 204, 206, 207, 208, 209, 210, 211, 213, 214, 215, 216, 217, 218, 219, 220};
		for (int type : codes) {
			Bitmap dst = bmp(8, 8, 0);
			ImageJni.doEffectProcess(src, dst, type);
			assertFalse("code " + type + " changes the picture", Arrays.equals(pixels(src), pixels(dst)));
			assertTrue("code " + type + " is its own filter", results.add(Arrays.toString(pixels(dst))));
		}
	}

	@Test
	public void mapEffects() {
		Bitmap invertMap = bmp(256, 1, 0);
		for (int i = 0; i < 256; i++)
			invertMap.setPixel(i, 0, 0xFF000000 | (255 - i) * 0x010101);
		Bitmap dst = bmp(1, 1, 0);
		ImageJni.doMapEffectProcess(bmp(1, 1, C), invertMap, dst);
		assertEquals(0xFF379BCD, dst.getPixel(0, 0));
		ImageJni.doMapEffectProcessEx(bmp(1, 1, C), invertMap, dst); // looked up twice: back to C
		assertEquals(C, dst.getPixel(0, 0));
		// A 2x1 black-to-white map is the identity curve once interpolated.
		ImageJni.doMapEffectProcess(bmp(1, 1, C), bmp(2, 1, 0xFF000000, 0xFFFFFFFF), dst);
		assertEquals(C, dst.getPixel(0, 0));
	}

	@Test
	public void blends() {
		Bitmap a = bmp(2, 1, 0xFF804020, 0xFFFFFFFF);
		Bitmap b = bmp(2, 1, 0xFF80FF00, 0xFF000000);
		Bitmap dst = bmp(2, 1, 0);
		ImageJni.doMultiplyProcess(a, b, dst);
		// Channels multiply and are divided by 255: 0x80 * 0x80 / 255 is about 64, which is 0x40.
		assertArrayEquals(new int[] {0xFF404000, 0xFF000000}, pixels(dst));
		ImageJni.doScreenProcess(a, b, a); // dst is a itself
		// Screen gives 255 - (255 - a)(255 - b) / 255. For red that is 255 - 127 * 127 / 255,
		// about 192, which is 0xC0.
		assertArrayEquals(new int[] {0xFFC0FF20, 0xFFFFFFFF}, pixels(a));
	}

	@Test
	public void halftone() {
		Bitmap dst = bmp(2, 1, 0);
		ImageJni.doHalftoneProcess(bmp(2, 1, C, 0xFF102030), bmp(1, 1, 0xFF808080), dst);
		// Against the 0x80 pattern, channels above 128 become 255 and lower ones become 0.
		assertArrayEquals(new int[] {0xFFFF0000, 0xFF000000}, pixels(dst));
	}

	@Test
	public void sharpen() {
		Bitmap src = bmp(5, 5, 0xFF646464);
		src.setPixel(2, 2, 0xFFC8C8C8);
		Bitmap dst = bmp(5, 5, 0);
		// Level 0 must leave an exact copy.
		ImageJni.doSharpenProcess(src, dst, 0);
		assertArrayEquals(pixels(src), pixels(dst));
		ImageJni.doSharpenProcess(src, dst, 1);
		assertEquals(0xFFFFFFFF, dst.getPixel(2, 2)); // 200 + (200 - 111) clamped
		assertEquals(0xFF595959, dst.getPixel(1, 2)); // 100 + (100 - 111.1) = 89
		assertEquals(0xFF646464, dst.getPixel(0, 0)); // flat area unchanged
	}

	@Test
	public void blur() {
		int[] p = new int[81];
		Arrays.fill(p, 0xFF000000);
		p[40] = 0xFFFFFFFF;
		// The blur works in place on a packed ARGB array, given its width, height and radius.
		ImageJni.doBlurProcess(p, 9, 9, 1);
		assertEquals(0xFF1C1C1C, p[40]); // 255 * 3/9 * 3/9 = 28
		// Equal left and right neighbours, and equal ones above and below, show the spread is
		// symmetric.
		assertEquals(p[39], p[41]);
		assertEquals(p[31], p[49]);
		assertTrue((p[41] & 255) > 0 && (p[41] & 255) < 28);
		assertEquals(0xFF000000, p[0]);
	}

	@Test
	public void lenses() {
		Bitmap src = gradient(20, 20);
		int[] in = pixels(src);
		for (int magnifier = 0; magnifier < 2; magnifier++) {
			Bitmap dst = bmp(20, 20, 0);
			if (magnifier == 0)
				ImageJni.doDistortMirrorProcess(src, dst, 10, 10, 2.0f, 5);
			else
				ImageJni.doHaldMagnifierProcess(src, dst, 10, 10, 2.0f, 5);
			int[] out = pixels(dst);
			for (int i = 0; i < 400; i++) {
				int dx = i % 20 - 10, dy = i / 20 - 10;
				// Only pixels strictly inside the radius-5 circle around (10, 10) may change.
				if (dx * dx + dy * dy >= 25)
					assertEquals("outside the radius", in[i], out[i]);
			}
			assertNotEquals(src.getPixel(12, 10), dst.getPixel(12, 10));
			if (magnifier == 1) // twice the size: (12, 10) shows (11, 10)
				assertEquals(src.getPixel(11, 10), dst.getPixel(12, 10));
		}
		Bitmap dst = bmp(20, 20, 0);
		// A radius of 0 must leave every pixel unchanged.
		ImageJni.doDistortMirrorProcess(src, dst, 10, 10, 2.0f, 0);
		assertArrayEquals(in, pixels(dst));
	}

	@Test
	public void compare() {
		Bitmap g = gradient(20, 20);
		Bitmap inverted = bmp(20, 20, 0);
		int[] p = pixels(g);
		for (int i = 0; i < p.length; i++)
			inverted.setPixel(i % 20, i / 20, p[i] ^ 0x00FFFFFF);
		assertEquals(1f, ImageJni.doCompareProcess(g, g), 1e-6f);
		assertTrue(ImageJni.doCompareProcess(g, gradient(40, 30)) > 0.8f); // same picture, other size
		assertTrue(ImageJni.doCompareProcess(g, inverted) < 0.6f);
		assertTrue(ImageJni.doCompareProcess(g, bmp(20, 20, 0xFF808080)) < 0.6f);
	}
}
