/*
 * Wraps one ARGB colour int, or marks that there is no colour, and can repack the colour as RGBA.
 */
package jp.welvimex.android.mars.core.setting;

import android.graphics.Color;

/**
 * 単色を持つ原稿を表す色
 */
public class ContentColor {
    public static final ContentColor TRANSPARENT = new ContentColor();
    public static final ContentColor BLACK = new ContentColor(Color.argb(0xFF, 0x00, 0x00, 0x00));

    public final int color;
    /**
     * Check this before using color: the no-argument constructor stores -1 with hasColor false.
     */
    public final boolean hasColor;

    public ContentColor() {
        this.color = -1;
        hasColor = false;
    }

    public ContentColor(int color) {
        this.color = color;
        hasColor = true;
    }

    // ARGB の色を RGBA の並びに変換する
    public final int toRgba() {
        // Each channel is shifted into its new byte, so BLACK, 0xFF000000, becomes 0x000000FF.
        return (Color.red(this.color) << 24) |
                (Color.green(this.color) << 16) |
                (Color.blue(this.color) << 8) |
                Color.alpha(this.color);
    }
}
