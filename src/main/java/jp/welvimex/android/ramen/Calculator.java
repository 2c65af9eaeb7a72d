/*
 * Image size arithmetic: fitting a size into bounds while keeping its aspect ratio, and choosing
 * power-of-two downsampling factors.
 */
package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public class Calculator {
    public static Rect fitToBounds(final int sourceWidth,
                                   final int sourceHeight,
                                   final int boundWidth,
                                   final int boundHeight) {

        if (sourceWidth <= boundWidth && sourceHeight <= boundHeight) {
            return new Rect(0, 0, sourceWidth, sourceHeight);
        }

        // Dividing by the larger ratio makes both sides fit: 4000x3000 into 1000x1000 gives r=4
        // and a 1000x750 result.
        final double r = Math.max(sourceWidth / (double) boundWidth,
                                  sourceHeight / (double) boundHeight);
        int width = (int) (sourceWidth / r);
        int height = (int) (sourceHeight / r);

        // A very thin side can truncate to 0 (10000x1 into 100x100 gives height 0), so each side
        // is kept at a minimum of 1.
        if (width == 0) {
            width++;
        }

        if (height == 0) {
            height++;
        }

        return new Rect(0, 0, width, height);
    }

    public static int calculateInSampleSize(
            @NonNull final Rect srcBounds, @NonNull final Rect destBounds) {
        return calculatePowerOfTwoScale(srcBounds.width(), srcBounds.height(), destBounds.width(), destBounds.height());
    }

    public static int calculatePowerOfTwoScale(
            final int srcWidth, final int srcHeight,
            final int destWidth, final int destHeight) {
        // The smaller ratio keeps both sides at least as large as the destination's. An r of 3
        // gives 2, and any r below 2 gives 1.
        final float r = Math.min(
                (float) srcWidth / destWidth, (float) srcHeight / destHeight);

        float scale = 1;

        while (scale * 2 <= r) {
            scale *= 2;
        }

        return (int) scale;
    }

    public static boolean isPowerOfTwo(final int value) {
        // value >= 1 excludes 0 and Integer.MIN_VALUE, for which the bit test alone would also
        // give zero.
        return value >= 1 && (value & (value - 1)) == 0;
    }
}
