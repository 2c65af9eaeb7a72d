/*
 * Runnable for the novel viewer. Kind 0 disables both bookmark buttons and refills navigationInfo
 * from the navigation items. It then loads the readings for the store book id and asks the book
 * view for a page-index callback for each entry of both lists. Whether the buttons end enabled
 * depends on which lists came out empty. It finishes by resyncing the seek bar and queuing a
 * ViewerCallbackTask. Any other kind only calls refreshTocIndex.
 */
package jp.quatenex.linemanga.android.viewer;

import android.net.Uri;
import android.widget.PopupWindow;

import com.talbeza.bookreader.container.EpubNavigationItem;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.realm.AccessReadingManager;

import viewer.callbacks.TocPageIndexCallback;
import viewer.callbacks.ViewerCallbackTask;

public final class TocLoadTask implements Runnable {
    public final int kind;
    /**
     * this$0 of the holder is the activity the task works on.
     */
    public final LineMangaNovelViewerActivity$2 activityHolder;

    public TocLoadTask(LineMangaNovelViewerActivity$2 activityHolder, int kind) {
        this.kind = kind;
        this.activityHolder = activityHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LineMangaNovelViewerActivity activity = this.activityHolder.this$0;
                PopupWindow fontSettingsPopup = activity.fontSettingsPopup;
                // The seek bar's visibility depends on whether the font settings popup is showing.
                if (fontSettingsPopup == null || !fontSettingsPopup.isShowing()) {
                    activity.menuView.setSeekBarVisibility(0);
                } else {
                    activity.menuView.setSeekBarVisibility(4);
                }
                activity.menuAutoShowPending = false;
                activity.menuView.setBookmarkListButtonEnabled(false);
                activity.menuView.setBookmarkButtonEnabled(false);
                // Clearing reuses the existing list object instead of replacing it.
                if (activity.navigationInfo == null) {
                    List arr = new ArrayList();
                    activity.navigationInfo = arr;
                } else {
                    activity.navigationInfo.clear();
                }
                // The same configuration value is handed to every callback created in the loop
                // below.
                int currentOrientation = activity.binding.bookView.getConfiguration().a;
                List<EpubNavigationItem> items = activity.navigationItems;
                if (items != null) {
                    for (EpubNavigationItem item : items) {
                        boolean nested = item.b();
                        // Items for which b() is true, and items without a URI, get no entry.
                        if (nested) continue;
                        Uri pageUri = item.getUri();
                        if (pageUri == null) continue;
                        String pageUrl = pageUri.toString();
                        int kind = 0;
                        // Each entry starts with page index -1, the same value the readings loop
                        // below resets to.
                        activity.navigationInfo.add(new EpubTocInfo(-1, item.a(), pageUrl, kind));
                        // Resolve the page index of each table of contents entry
                        activity.binding.bookView.s(pageUri, new TocPageIndexCallback(activity, currentOrientation, pageUrl, 0));
                    }
                }
                // Reached with an empty list only when no navigation entry was added.
                if (activity.navigationInfo.isEmpty()) {
                    activity.menuAutoShowPending = true;
                    activity.menuView.setBookmarkListButtonEnabled(activity.bookmarkChecked);
                    activity.menuView.setBookmarkButtonEnabled(activity.bookmarkChecked);
                }
                activity.tocInfoList = AccessReadingManager.loadReadings(activity.getStoreBookId());
                activity.bookmarkChecked = false;
                activity.menuView.setBookmarkListButtonEnabled(false);
                activity.menuView.setBookmarkButtonEnabled(false);
                currentOrientation = activity.binding.bookView.getConfiguration().a;
                boolean empty = CollectionUtils.isEmpty(activity.tocInfoList);
                // Worked case: with no navigation entries and no readings, both flags are true and
                // both buttons end enabled. With navigation entries but no readings,
                // menuAutoShowPending is false, so both buttons end disabled.
                if (empty) {
                    activity.bookmarkChecked = true;
                    activity.menuView.setBookmarkButtonEnabled(activity.menuAutoShowPending);
                    activity.menuView.setBookmarkListButtonEnabled(activity.menuAutoShowPending);
                } else {
                    // Each reading is reset to -1, and its stored URL is parsed back into a Uri
                    // for the kind 1 callback.
                    for (EpubTocInfo info : activity.tocInfoList) {
                        info.setPageIndex(-1);
                        String location = info.getPageUrl();
                        Uri pageUri = Uri.parse(location);
                        activity.binding.bookView.s(pageUri, new TocPageIndexCallback(activity, currentOrientation, location, 1));
                    }
                }
                // The seek bar is resynced after the page-index lookups have been requested.
                int pageNumber = activity.getCurrentPageNumber();
                activity.updateSeekBarPage(pageNumber, false, true);
                activity.binding.bookView.t(new ViewerCallbackTask(activity, 4));
                return;
            }
            default: {
                // Any kind other than 0 ends up here.
                this.activityHolder.this$0.refreshTocIndex();
                return;
            }
        }
    }
}
