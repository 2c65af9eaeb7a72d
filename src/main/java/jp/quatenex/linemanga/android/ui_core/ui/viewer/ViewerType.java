/*
 * Viewer layout modes whose ordinals match the integers read from the viewerType attribute.
 */
package jp.quatenex.linemanga.android.ui_core.ui.viewer;

public enum ViewerType {
    @Deprecated
    VERTICAL_PAGER,
    HORIZONTAL_SINGLE_PAGER,
    HORIZONTAL_DOUBLE_PAGER,
    VERTICAL_FREE
}
