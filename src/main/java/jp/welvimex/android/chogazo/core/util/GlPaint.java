/*
 * Mutable GL paint settings; a new instance is opaque black fill with a one-pixel stroke width.
 */
package jp.welvimex.android.chogazo.core.util;

import android.graphics.Color;

public class GlPaint {

    public enum Style {
        FILL,
        STROKE,
    }

    public int color;
    public float alpha;
    public Style style;
    /** Width of a STROKE outline in pixels. */
    public float strokeWidth = 1.0f;

    public GlPaint() {
        color = Color.BLACK;
        alpha = 1.0f;
        style = Style.FILL;
    }
}
