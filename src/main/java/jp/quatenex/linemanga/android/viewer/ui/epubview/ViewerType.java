/*
 * Viewer layouts; VERTICAL_PAGER is deprecated, and the others drive AspectRatioImageView
 * measuring.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

public enum ViewerType {
    @Deprecated
    VERTICAL_PAGER,
    HORIZONTAL_SINGLE_PAGER,
    HORIZONTAL_DOUBLE_PAGER,
    VERTICAL_FREE
}
