/*
 * The five viewer kinds that a return event can name as its source.
 */
package jp.quatenex.linemanga.android.ui_core.eventbus

/**
 * 戻るフックの発行元
 */
enum class ReturnViewerType {
    PERIODIC_VIEWER,
    PROGRESSIVE_BOOK_VIEWER,
    BOOK_VIEWER,
    NOVEL_VIEWER,
    INDIES_VIEWER;
}
