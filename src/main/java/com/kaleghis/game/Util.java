/*
 * Colour and range helpers; colorTransition blends each 8-bit channel separately, so 0x00 to 0xff
 * at .5 gives round(127.5) = 128.
 */
package com.kaleghis.game;

public class Util {

	public static int colorTransition(int from, int to, float amount) {
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (from >>> shift) & 255, b = (to >>> shift) & 255;
			color |= Math.round(a + (b - a) * amount) << shift;
		}
		return color;
	}

	// 1 at a, 0 at b, clamped.
	public static float invertedRangePercent(float value, float a, float b) {
		return 1 - Math.max(0, Math.min(1, (value - a) / (b - a)));
	}
}
