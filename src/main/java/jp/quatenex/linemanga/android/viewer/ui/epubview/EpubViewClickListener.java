/*
 * Callbacks a page view fires for page turns, centre taps, link clicks and page jumps.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

public interface EpubViewClickListener {

    void onNextPage();

    boolean onPageTurnRequested(boolean isPreviousPage);

    void onPreviousPage();

    void onCenterTap();

    void onLinkClicked(String link);

    void onJumpToPage(int pageIndex);
}
