package jp.quatenex.toybox.drawablefactory.util;

/** Sample sizes for BitmapFactory, which only honours powers of two. */
public final class SampleSizeUtil {

    private SampleSizeUtil() {
    }

    /** The smallest power of two not below the given size (1 for sizes up to 1). */
    public static int adjustSampleSize(int sampleSize) {
        int s = 1;
        while (s < sampleSize) {
            s <<= 1;
        }
        return s;
    }
}
