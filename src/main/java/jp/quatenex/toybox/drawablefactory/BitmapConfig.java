/*
 * Maps between this pixel-format enum, Android's Bitmap.Config and NBitmap.NConfig, and every
 * converter returns null for null input. Formats that a target lacks collapse to RGB_565, so round
 * trips can lose information: ALPHA_8 goes to NConfig.RGB_565 and comes back as RGB_565.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;

import jp.quatenex.toybox.decoder.NBitmap;

public enum BitmapConfig {
    // Config.ALPHA_8
    ALPHA_8,
    // Config.RGB_565
    RGB_565,
    // Config.ARGB_8888
    ARGB_8888;

    public static BitmapConfig convertFrom(final Bitmap.Config inConfig) {
        if (inConfig == null) {
            return null;
        }
        // Android configs other than the three named here, such as ARGB_4444, fall to the default
        // and become RGB_565.
        switch (inConfig) {
            case ALPHA_8:
                return ALPHA_8;
            case ARGB_8888:
                return ARGB_8888;
            case RGB_565:
            default:
                return RGB_565;
        }
    }

    public static BitmapConfig convertFrom(final NBitmap.NConfig inConfig) {
        if (inConfig == null) {
            return null;
        }
        // Only ARGB_8888 is matched by name, and every other NConfig constant becomes RGB_565.
        switch (inConfig) {
            case ARGB_8888:
                return ARGB_8888;
            default:
                return RGB_565;
        }
    }

    public static NBitmap.NConfig convertToNBitmapConfig(final BitmapConfig inConfig) {
        if (inConfig == null) {
            return null;
        }
        // ALPHA_8 has no NConfig counterpart here, so it is sent as RGB_565.
        switch (inConfig) {
            case ARGB_8888:
                return NBitmap.NConfig.ARGB_8888;
            case ALPHA_8:
            case RGB_565:
            default:
                return NBitmap.NConfig.RGB_565;
        }
    }

    /**
     * Each of the three constants has its own Android config, so this direction loses nothing.
     */
    public static Bitmap.Config convertToAndroidConfig(final BitmapConfig inConfig) {
        if (inConfig == null) {
            return null;
        }
        switch (inConfig) {
            case ARGB_8888:
                return Bitmap.Config.ARGB_8888;
            case ALPHA_8:
                return Bitmap.Config.ALPHA_8;
            case RGB_565:
            default:
                return Bitmap.Config.RGB_565;
        }
    }
}
