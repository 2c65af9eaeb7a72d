package jp.quatenex.linemanga.android.viewer.ui.linemangaview;

/**
 * Marker for views that form the end guide at the last page of a viewer; the pagers and layout
 * listeners test for it with instanceof.
 */
public interface DradeDexMark {
}
