/*
 * Reacts to page changes in a pager-based reader. It updates the page label and the seek bar,
 * shows or hides the viewer menu, and records the last position and the visited range on the
 * activity. It schedules a follow-up task when the new page carries links. A negative position or
 * a missing adapter ends the call before any change. Horizontal pagers convert a spread position
 * to a page index in double-page layouts. Vertical ones use the position as it is, apart from the
 * split-page remapping in mode 1.
 */
package app.callbacks2;

import java.util.List;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ImagePair;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

/**
 * Serves two viewers. Mode 0 casts the activity to BaseLineMangaViewActivity, and any other mode
 * casts it to BaseOriginalPeriodicViewerActivity. A wrong pairing throws ClassCastException on the
 * first callback. newPosition is the position now shown, and oldPosition is compared with it to
 * detect a real move.
 */
public final class PageChangeListener2 implements RecyclerViewPager.OnPageChangedListener {
    /**
     * Fixed at construction; it selects both the activity cast and the branch that runs.
     */
    public final int mode;
    public final BaseFragmentActivity activity;

    public PageChangeListener2(BaseFragmentActivity baseFragmentActivity, int mode) {
        this.mode = mode;
        this.activity = baseFragmentActivity;
    }

    @Override // jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager.OnPageChangedListener
    public final void onPageChanged(int oldPosition, int newPosition) {
        switch (this.mode) {
            case 0:
                BaseLineMangaViewActivity baseLineMangaViewActivity = (BaseLineMangaViewActivity) this.activity;
                // A negative position, such as -1, returns before any field or view is touched.
                if (newPosition < 0) {
                    int i3 = BaseLineMangaViewActivity.DEFAULT_VALUE;
                    return;
                }
                // Without an adapter there is no item count to compare against, so nothing is
                // updated.
                if (baseLineMangaViewActivity.recyclerViewPager.getAdapter() == null) {
                    return;
                }
                BaseLineMangaViewActivity.LayoutAdapter layoutAdapter = (BaseLineMangaViewActivity.LayoutAdapter) baseLineMangaViewActivity.recyclerViewPager.getAdapter();
                boolean zIsHorizontalPager = baseLineMangaViewActivity.isHorizontalPager();
                int pageIndex = newPosition;
                if (zIsHorizontalPager) {
                    int totalPageCount = baseLineMangaViewActivity.getTotalPageCount();
                    if (baseLineMangaViewActivity.viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                        // In HORIZONTAL_DOUBLE_PAGER a position counts spreads, so getPageIndex
                        // converts it using the total page count and startPoint. In any other
                        // horizontal type pageIndex stays equal to newPosition.
                        pageIndex = BitmapUtils.getPageIndex(newPosition, baseLineMangaViewActivity.getTotalPageCount(), baseLineMangaViewActivity.startPoint, false, true);
                    }
                    // The label is 1-based: page index 0 shows as page 1 of totalPageCount. The
                    // seek bar gets the raw position, not the converted index.
                    baseLineMangaViewActivity.viewerMenuView.setPageInfo(pageIndex + 1, totalPageCount);
                    baseLineMangaViewActivity.viewerMenuView.setSeekBarProgress(newPosition);
                    // There are three cases. The last adapter item shows the menu and tracks an
                    // impression. An item of view type 300 hides the menu and clears
                    // isScrollTracked. Any other item hides the menu only when the position really
                    // changed. With 10 items, position 9 takes the first case.
                    if (newPosition == layoutAdapter.getItemCount() - 1) {
                        baseLineMangaViewActivity.updateMenuVisibility(true, false);
                        baseLineMangaViewActivity.trackViewerImpression();
                    } else if (layoutAdapter.getItemViewType(newPosition) == 300) {
                        baseLineMangaViewActivity.hideViewerMenu(true);
                        baseLineMangaViewActivity.isScrollTracked = false;
                    } else {
                        if (oldPosition != newPosition) {
                            baseLineMangaViewActivity.hideViewerMenu(true);
                        }
                        baseLineMangaViewActivity.isScrollTracked = false;
                    }
                } else {
                    // No conversion happens in the vertical case, so pageIndex still equals
                    // newPosition.
                    int totalPageCount2 = baseLineMangaViewActivity.getTotalPageCount();
                    baseLineMangaViewActivity.viewerMenuView.setSeekBarProgress(newPosition);
                    baseLineMangaViewActivity.viewerMenuView.setPageInfo(pageIndex + 1, totalPageCount2);
                    // lastPagePosition still holds the previous callback's position here because
                    // it is set below. The menu hides only on a real move, and never while
                    // dradeDexScrollLocked is set.
                    if (pageIndex != (baseLineMangaViewActivity.recyclerViewPager.getAdapter().getItemCount() - 1) && baseLineMangaViewActivity.lastPagePosition != newPosition && !baseLineMangaViewActivity.dradeDexScrollLocked) {
                        baseLineMangaViewActivity.hideViewerMenu(true);
                    }
                }
                baseLineMangaViewActivity.lastPagePosition = newPosition;
                // minPageIndex and maxPageIndex widen to take in each visited position, so
                // together they hold the range the reader has reached.
                if (baseLineMangaViewActivity.minPageIndex > newPosition) {
                    baseLineMangaViewActivity.minPageIndex = newPosition;
                }
                if (baseLineMangaViewActivity.maxPageIndex < newPosition) {
                    baseLineMangaViewActivity.maxPageIndex = newPosition;
                }
                // maxPageIndex never stays on the last adapter item. With 10 items, visiting
                // position 9 sets it to 9, and this step lowers it to 8.
                if (baseLineMangaViewActivity.recyclerViewPager.getAdapter() != null && baseLineMangaViewActivity.maxPageIndex == (baseLineMangaViewActivity.recyclerViewPager.getAdapter().getItemCount() - 1)) {
                    baseLineMangaViewActivity.maxPageIndex--;
                }
                // The link check needs the images or pairList of LayoutAdapter; any other adapter
                // skips it.
                if (baseLineMangaViewActivity.recyclerViewPager.getAdapter() instanceof BaseLineMangaViewActivity.LayoutAdapter) {
                    BaseLineMangaViewActivity.LayoutAdapter layoutAdapter2 = (BaseLineMangaViewActivity.LayoutAdapter) baseLineMangaViewActivity.recyclerViewPager.getAdapter();
                    boolean zIsNotEmpty = false;
                    // In the double pager, an item is an ImagePair and counts as linked when
                    // either side has a non-empty links list. A missing side is skipped, and a
                    // position past the list end leaves the flag false.
                    if (ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(layoutAdapter2.viewerType)) {
                        List list = layoutAdapter2.pairList;
                        if (list != null && newPosition < list.size()) {
                            ImagePair imagePair = (ImagePair) list.get(newPosition);
                            if ((imagePair.getLeftImage() != null && !CollectionUtils.isEmpty(imagePair.getLeftImage().links)) || (imagePair.getRightImage() != null && !CollectionUtils.isEmpty(imagePair.getRightImage().links))) {
                                zIsNotEmpty = true;
                            }
                        }
                    } else {
                        List<Image> list2 = layoutAdapter2.images;
                        if (list2 != null && newPosition < list2.size()) {
                            zIsNotEmpty = !CollectionUtils.isEmpty(((Image) list2.get(newPosition)).links);
                        }
                    }
                    // Pages that carry links get a delayed follow-up task
                    if (zIsNotEmpty) {
                        // View.postDelayed runs ViewerRunnable, built with mode 3 on this
                        // activity, on the UI thread after 100 milliseconds.
                        baseLineMangaViewActivity.recyclerViewPager.postDelayed(new ViewerRunnable(baseLineMangaViewActivity, 3), 100L);
                        return;
                    }
                    return;
                }
                return;
            default:
                BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity = (BaseOriginalPeriodicViewerActivity) this.activity;
                if (newPosition < 0) {
                    int i5 = BaseOriginalPeriodicViewerActivity.playingVideoPosition;
                    return;
                }
                // As in mode 0, no adapter means no update at all.
                if (baseOriginalPeriodicViewerActivity.getAdapter() == null) {
                    return;
                }
                if (baseOriginalPeriodicViewerActivity.isHorizontalPager()) {
                    int safePageIndex = newPosition;
                    int adjacentItem = baseOriginalPeriodicViewerActivity.getImageCount();
                    // In HORIZONTAL_DOUBLE_PAGER the position is converted with getSafePageIndex;
                    // otherwise it is used directly. The total shown is getImageCount.
                    if (baseOriginalPeriodicViewerActivity.getViewerType() == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                        safePageIndex = BitmapUtils.getSafePageIndex(newPosition, baseOriginalPeriodicViewerActivity.getImageCount(), baseOriginalPeriodicViewerActivity.getStartPoint(), false, true);
                    }
                    baseOriginalPeriodicViewerActivity.viewerMenu.setPageInfo(safePageIndex + 1, adjacentItem);
                    baseOriginalPeriodicViewerActivity.viewerMenu.setSeekBarProgress(newPosition);
                    // A DradeDex position shows the menu and logs an impression only while
                    // isDradeDexImpressionSent is false. Any other position clears that flag, so a
                    // later return to DradeDex can log again.
                    if (baseOriginalPeriodicViewerActivity.getAdapter().isDradeDex(newPosition)) {
                        baseOriginalPeriodicViewerActivity.showMenu(true, false);
                        if (!baseOriginalPeriodicViewerActivity.isDradeDexImpressionSent()) {
                            baseOriginalPeriodicViewerActivity.logViewerImpression();
                        }
                    } else {
                        if (oldPosition != newPosition) {
                            baseOriginalPeriodicViewerActivity.hideMenu(true);
                        }
                        if (baseOriginalPeriodicViewerActivity.isDradeDexImpressionSent()) {
                            baseOriginalPeriodicViewerActivity.setDradeDexImpressionSent(false);
                        }
                    }
                    // Stop the video of another page and start the one on this page
                    BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = BaseOriginalPeriodicViewerActivity.playingVideoHolder.get();
                    // playingVideoHolder can yield null. A holder at another position is stopped, and
                    // autoplay is turned off.
                    if (simpleViewHolder != null && BaseOriginalPeriodicViewerActivity.playingVideoPosition != newPosition) {
                        baseOriginalPeriodicViewerActivity.setShouldPlayVideo(false);
                        simpleViewHolder.stopVideo();
                    }
                    // playVideoAt runs when no holder is tracked or the tracked one reports it is
                    // not playing. A video already playing at this position therefore keeps
                    // playing without a restart.
                    if (simpleViewHolder == null || !simpleViewHolder.isVideoPlaying()) {
                        baseOriginalPeriodicViewerActivity.playVideoAt(newPosition);
                    }
                } else {
                    int adjacentItem = baseOriginalPeriodicViewerActivity.getImageCount();
                    int verticalIndex;
                    // The position is remapped to a vertical index only when readDirection is 1
                    // and splitPageStartPositions is non-empty.
                    if (CollectionUtils.isEmpty(baseOriginalPeriodicViewerActivity.getSplitPageStartPositions()) || baseOriginalPeriodicViewerActivity.getReadDirection() != 1) {
                        verticalIndex = newPosition;
                    } else {
                        verticalIndex = baseOriginalPeriodicViewerActivity.toOriginalPageIndex(newPosition);
                    }
                    // Both the seek bar and the page label use verticalIndex here, unlike the
                    // horizontal branch, where the seek bar gets the raw position.
                    baseOriginalPeriodicViewerActivity.viewerMenu.setSeekBarProgress(verticalIndex);
                    baseOriginalPeriodicViewerActivity.viewerMenu.setPageInfo(verticalIndex + 1, adjacentItem);
                    // lastPagePosition holds the previous callback's position (set below). The menu
                    // stays on the last item, on an unchanged position, or while the menu is
                    // locked.
                    if (newPosition != baseOriginalPeriodicViewerActivity.getAdapter().getItems().size() - 1 && baseOriginalPeriodicViewerActivity.getLastPagePosition() != newPosition && !baseOriginalPeriodicViewerActivity.getKeepMenuOnScroll()) {
                        baseOriginalPeriodicViewerActivity.hideMenu(true);
                    }
                }
                baseOriginalPeriodicViewerActivity.setLastPagePosition(newPosition);
                // Runs after lastPagePosition is stored, so the read range is updated with the
                // position just shown.
                baseOriginalPeriodicViewerActivity.updateReadRange(newPosition);
                BaseOriginalPeriodicViewerActivity.LayoutAdapter layoutAdapter3 = baseOriginalPeriodicViewerActivity.getAdapter();
                boolean zIsNotEmpty2 = false;
                List list3 = layoutAdapter3.getItems();
                // DradeDex positions and positions past the item list are excluded, so they never
                // schedule the link task.
                if (list3 != null && newPosition < list3.size() && !layoutAdapter3.isDradeDex(newPosition)) {
                    if (ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(layoutAdapter3.getLayoutViewerType())) {
                        ImagePair imagePair2 = (ImagePair) list3.get(newPosition);
                        if ((imagePair2.getLeftImage() != null && !CollectionUtils.isEmpty(imagePair2.getLeftImage().links)) || (imagePair2.getRightImage() != null && !CollectionUtils.isEmpty(imagePair2.getRightImage().links))) {
                            zIsNotEmpty2 = true;
                        }
                    } else {
                        zIsNotEmpty2 = !CollectionUtils.isEmpty(((Image) list3.get(newPosition)).links);
                    }
                }
                if (zIsNotEmpty2) {
                    // PeriodicViewerRunnable, built with mode 4 on this activity, runs on the UI
                    // thread after 100 milliseconds via the viewPager.
                    baseOriginalPeriodicViewerActivity.viewPager.postDelayed(new PeriodicViewerRunnable(baseOriginalPeriodicViewerActivity, 4), 100L);
                    return;
                }
                return;
        }
    }
}
