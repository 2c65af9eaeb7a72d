/*
 * On each page change it moves the seek bar to the new page and dismisses the overlay. For
 * non-trial books it hides the menu and stops there, unless the page matches unconsumed touch info
 * or a popup restore is pending. Otherwise it posts a NovelViewerTask to the font settings popup,
 * if a popup exists.
 */
package jp.quatenex.linemanga.android.viewer;

import android.widget.PopupWindow;

import com.talbeza.bookreader.PageChangeListener;

import viewer.callbacks.NovelViewerTask;

/**
 * Listens to page changes in the novel viewer to keep UI components synchronized.
 */
public final class NovelPageChangeListener implements PageChangeListener {
    public final LineMangaNovelViewerActivity activity;

    public NovelPageChangeListener(LineMangaNovelViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(PageChangeListener.PageChangeEvent event) {
        int currentPage = event.newPageNumber;

        activity.updateSeekBarPage(currentPage, false, true);
        activity.dismissOverlay();

        // Trial books skip this check and always reach the popup step.
        if (!activity.isTrialBook()) {
            LineMangaNovelViewerActivity.LastTrackingTouchInfo info = activity.getLastTrackingTouchInfo();
            // Example: with unconsumed touch info for page 12, an event for page 12 keeps the
            // menu; a later event for page 13 hides it unless a popup restore is pending.
            if (info != null && !info.isConsumed() && info.getLastPage() == currentPage) {
                // Consume the pending touch info for this page once
                info.setConsumed(true);
            } else if (!activity.isPopupRestorePending()) {
                activity.setMenuVisible(false);
                return;
            }
        }

        PopupWindow fontSettingsPopup = activity.getFontSettingsPopup();
        if (fontSettingsPopup != null) {
            final int POPUP_RELAYOUT_DELAY_MS = 50;
            // Posted on the popup's content view after 50 ms instead of being run inline.
            fontSettingsPopup.getContentView().postDelayed(
                    new NovelViewerTask(activity, 0),
                    POPUP_RELAYOUT_DELAY_MS
            );
        }
    }
}
