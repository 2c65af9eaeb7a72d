package jp.welvimex.android.mars.core;

/**
 * A mode of the gutter drawing.
 *
 * A gutter is a gap between the page image of left side and right.
 */
public enum GutterMode {
    NONE,
    /**
     * Draws a gutter only for spreads that isSpreadFixed reports as not fixed.
     */
    SHOW_IF_BOTH_REFLOWABLE,
    SHOW,
}
