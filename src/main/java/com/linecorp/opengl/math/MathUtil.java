/*
 * Static helpers that compute powers of two and remap a RectF's edges inside a width × height area
 * for a rotation of 90, 180 or 270.
 */
package com.linecorp.opengl.math;

import android.graphics.RectF;

public class MathUtil {

	/**
	 * Raises 2 to the specified exponent.
	 */
	public static int powerOfTwo(int exponent) {

		// Negative exponents give 0, and exponents above 30 are clamped because 2^31 does not fit
		// in an int; e.g. 10 gives 2 << 9 = 1024.
		if (exponent < 0) {
			return 0;
		} else if (exponent == 0) {
			return 1;
		} else if (exponent > 30) {
			// Numeric overflow.
			return Integer.MAX_VALUE;
		}

		// Shifting 2 to the left by (exponent - 1) bits gives 2 to the power of exponent.
		return 2 << (exponent - 1);
	}
	
	/**
	 * Any other rotation leaves rect unchanged. For 180 each edge is mirrored, e.g. (10, 20, 30,
	 * 40) in a 100 × 200 area becomes (70, 160, 90, 180); 90 reads only width and 270 only height,
	 * and old edges are saved in locals before being overwritten.
	 */
	public static void rotateRect(RectF rect, float width, float height, int rotation) {
		if (rotation == 90) {
			float left = rect.left;
			rect.left = rect.top;
			
			float swap = rect.right;
			rect.right = rect.bottom;
			
			rect.top = width - swap;
			rect.bottom = width - left;
		} else if (rotation == 180) {
			float tmp = rect.top;
			rect.top = height - rect.bottom;
			rect.bottom = height - tmp;
			tmp = rect.left;
			rect.left = width - rect.right;
			rect.right = width - tmp;
		} else if (rotation == 270) {
			float left = rect.left;
			float top = rect.top;
			
			rect.top = left;
			
			float right = rect.right;
			float bottom = rect.bottom;
			
			rect.bottom = right;
			rect.left = height - bottom;
			rect.right = height - top;
		}
	}
}
