/*
 * Connects the menu view's callbacks to the manager. Seek bar drags update the manager's pageIndex
 * and page label, and the position at release goes to the overlay listener. Open, close, seek and
 * brightness events are forwarded to the optional menuListener. The bookmark button either removes
 * the current page's bookmarks or asks for a new one, and the font settings button opens the font
 * popup. All of this works by reading and writing the manager's package-private fields directly.
 */
package jp.quatenex.linemanga.android.viewer;

import java.util.ArrayList;
import java.util.List;

import jp.co.sydatra.base.ebook.data.BookMark;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui.SlideSeekBar;

class LineMangaViewerOverlayManager$LineMangaMenuListenerImpl implements ViewerMenuListener {
        final LineMangaViewerOverlayManager manager;

        LineMangaViewerOverlayManager$LineMangaMenuListenerImpl(LineMangaViewerOverlayManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onSeekBarTrackingStarted() {
            // Cancels the most recently posted hide task so the header and footer stay on screen
            // while the user drags.
            manager.menu.removeCallbacks(manager.hideRunnable);
        }

        @Override
        public final void onSeekBarProgressChanged(int page, boolean fromUser) {
            // Only when fromUser is true does the progress move pageIndex and the page label.
            // Progress set from setPageInfo passes through here otherwise unchanged.
            if (fromUser) {
                // Progress is zero-based, so the label shows one more: dragging to progress 4
                // reads as page 5 of totalPages.
                manager.pageIndex = page;

                manager.menu.setPageText(manager.pageIndex + 1, manager.totalPages);
                // Keeps the seek footer shown while the drag moves the page.
                manager.menu.showSeekFooter();
            }
        }

        @Override
        public final void onSeekBarTrackingStopped(SlideSeekBar bar) {
            // The released position is final; any drag updates before it only changed the label.
            int progress = bar.getProgress();

            // The overlay listener is called before pageIndex is set, so during that call
            // pageIndex still holds the page from before the release.
            manager.overlayListener.onPageSeekBarChanged(manager, progress);

            manager.pageIndex = progress;
        }

        @Override
        public final void onMenuClosed() {
            // menuListener is optional; when none is set, these menu events are dropped.
            if (manager.menuListener != null) {
                manager.menuListener.onMenuClosed();
            }
        }

        @Override
        public final void onSeekStarted() {
            if (manager.menuListener != null) {
                manager.menuListener.onSeekStarted();
            }
        }

        @Override
        public final void onSeekStopped() {
            if (manager.menuListener != null) {
                manager.menuListener.onSeekStopped();
            }
        }

        @Override
        public final void onBrightnessChanged() {
            if (manager.menuListener != null) {
                manager.menuListener.onBrightnessChanged();
            }
        }

        @Override
        public final void onMenuButtonClicked() {
        }

        @Override
        public final void onMenuOpened() {
            if (manager.menuListener != null) {
                manager.menuListener.onMenuOpened();
            }
        }

        @Override
        public final void onBookmarkButtonClicked() {
            // The list stays null only when there is no bookmark map; in that case, as with an
            // empty page, a new bookmark is requested.
            List<BookMark> bookmarkList = null;

            if (manager.bookmarkMap != null) {
                // The page's bookmarks are copied into a new list, so the listener never receives
                // the list stored in the map.
                bookmarkList = new ArrayList<BookMark>();
                List<BookMark> bookmarks = manager.bookmarkMap.get(manager.pageIndex);

                if (bookmarks != null) {
                    bookmarkList.addAll(bookmarks);
                }
            }

            // Example: if page index 3 holds two bookmarks, both are passed for removal; if it
            // holds none, onBookmarkAdd is called instead.
            if (bookmarkList != null && bookmarkList.size() > 0) {
                manager.overlayListener.onBookmarkRemove(bookmarkList);
            } else {
                manager.overlayListener.onBookmarkAdd();
            }
        }

        @Override
        public final void onBookIndexButtonClicked() {
            manager.overlayListener.onBookIndexPressed();
        }

        @Override
        public final void onFontSettingsButtonClicked() {
            // The popup is shown only when the manager has a font list; otherwise the click does
            // nothing.
            manager.showFontSettingsPopup();
        }

        @Override
        public final void onHeaderShown() {
        }

        @Override
        public final void onHeaderHidden() {
        }

    }
