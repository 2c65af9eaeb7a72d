/*
 * Declares a single call for dismissing a novel viewer's overlay.
 */
package jp.quatenex.linemanga.android.feature_viewer

interface NovelViewer {
    fun dismissOverlay()
}
