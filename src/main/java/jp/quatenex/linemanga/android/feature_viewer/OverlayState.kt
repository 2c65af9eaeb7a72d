/*
 * Lists the three guide overlays a viewer can show; no behaviour is attached here.
 */
package jp.quatenex.linemanga.android.feature_viewer

enum class OverlayState {
    SHOW_SCROLL_GUIDE,
    SHOW_CONTINUE_READING_GUIDE,
    SHOW_END_GUIDE_WITH_SCROLL;
}
