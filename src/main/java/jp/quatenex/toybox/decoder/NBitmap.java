/*
 * Declares the pixel formats a decoded bitmap may use and converts them to and from an int code
 * and Android's Bitmap.Config.
 */
package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap.Config;

public interface NBitmap {

    /**
     * Each constant carries its code (0 or 1) and its bits per pixel (32 or 16).
     */
    enum NConfig {
        ARGB_8888(0, 32),
        RGB_565(1, 16);

        private int mCode;
        private int mBitPerPixel;

        private NConfig(int code, int bpp) {
            mCode = code;
            mBitPerPixel = bpp;
        }

        public int getBitPerPixel() {
            return mBitPerPixel;
        }

        /**
         * Searches the constants in order; an unknown code such as 5 falls back to ARGB_8888
         * instead of failing.
         */
        public static NConfig convertFromCode(int code) {
            NConfig[] configs = NConfig.values();
            for (int i = 0; i < configs.length; i++) {
                NConfig config = configs[i];
                if (config.mCode == code) {
                    return config;
                }
            }
            return NConfig.ARGB_8888;
        }

        /**
         * Only ARGB_8888 and RGB_565 convert. ARGB_4444, ALPHA_8 and any other Config throw
         * RuntimeException, and a null config throws NullPointerException from the switch.
         */
        public static NConfig convertFromBitmapConfig(Config config) {
            switch (config) {
            case ARGB_8888:
                return ARGB_8888;
            case RGB_565:
                return RGB_565;
            case ARGB_4444:
                throw new RuntimeException("Fail convert ARGB_4444 to NBitmap.Config.");
            case ALPHA_8:
                throw new RuntimeException("Fail convert ALPHA_8 to NBitmap.Config.");
            }

            throw new RuntimeException("Fail convert to NBitmap.Config.");
        }

        public Config convertToBitmapConfig() {
            switch (this) {
            case ARGB_8888:
                return Config.ARGB_8888;
            case RGB_565:
                return Config.RGB_565;
            }

            // No constant reaches this line, but Java requires a return after a switch that has no
            // default.
            return Config.ARGB_8888;
        }
    }
}
