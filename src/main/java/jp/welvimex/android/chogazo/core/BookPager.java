/*
 * Keeps a ring of nine reusable Sheet objects over a book's list of sheet items. sheets[4] is the
 * center sheet that holds the current page, and the other slots hold neighbouring sheets on either
 * side. A scroll or a jump updates scrollX/scrollY and derives the page under the viewport.
 * setScrollPosition then rotates the ring so that page's sheet lands at index 4, and
 * arrangeSheets, positionSheet and bindPage place each sheet and attach page items, whose tiles
 * load through the shared TileLoader and report back through the tiling listener. Geometry differs
 * between page mode and scroll mode, horizontal and vertical, and left-to-right and right-to-left,
 * and the size-based extent queries throw until SheetSizeStore has sizesComputed. isReady() stays
 * false until setPageSize has run and the stage has left LAYOUT; setScrollPosition, setZoom,
 * applyOffset and updateSheet change shared scroll, zoom and offset state under the static lock.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.welvimex.android.chogazo.core.epub.AbstractEpubLoader;
import jp.welvimex.android.chogazo.core.epub.EpubBook;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.StringUtils;
import jp.welvimex.android.ramen.Dispatcher;
import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.SizeF;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileLoaderParams;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

public class BookPager
{
    /**
     * Static, so one monitor is shared by every BookPager instance; it serialises changes to
     * scroll position, sheet scale and sheet offsets between the caller and the tiling callbacks.
     */
    public static final Object lock = new Object();

    public final BookView bookView;
    public final SheetSizeStore sizeStore;

    /** Text highlights drawn over the pages. */
    public final java.util.concurrent.CopyOnWriteArrayList<BookView.Highlight> highlights = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Book book;
    /**
     * Fixed ring of nine sheets whose slots are rotated in place by setScrollPosition; slot 4 is
     * the center, 0-3 lie on one side and 5-8 on the other.
     */
    public final Sheet[] sheets;
    public final TileLoader tileLoader;
    public final CopyOnWriteArrayList listeners;
    /**
     * Null when the view supplies no blank page data, otherwise a copy of that array with no null
     * entries.
     */
    public final BlankPageData[] blankPages;

    /**
     * Viewport size in pixels; null until the first setPageSize call, and isReady() is false while
     * it is null.
     */
    public Size pageSize;
    /**
     * -1 means no page has been recorded yet; updateCurrentIndex compares against it to decide
     * whether the page really changed.
     */
    public int previousIndex = -1;
    /**
     * Index into sheetItems, not a sheet index; in spread mode two consecutive values can belong
     * to the same sheet.
     */
    public int currentIndex;
    public List<SheetItem> sheetItems;
    /**
     * sheetIndex of the first sheet item; subtracting it makes sheet indices start at 0 whatever
     * numbering the book uses.
     */
    public int baseIndex;
    /**
     * Kept between getMaxScrollX() as the lower bound and getMinScrollX() as the upper bound by
     * the clamping in scrollToPage and onScroll; scrollY is likewise kept between getMaxScrollY()
     * and 0.
     */
    public float scrollX;
    public float scrollY;
    /**
     * Extra pixels around the viewport inside which sheets outside slots 3-5 stay bound in scroll
     * mode; positionSheet swaps the two for right-to-left.
     */
    public int marginBefore;
    public int marginAfter;
    /**
     * Sheet index of the page that was current before the last change, used by arrangeSheets to
     * tell a step back by one sheet from any other move.
     */
    public int lastSheetIndex;
    public boolean rightToLeft;
    /**
     * cancelTiles only stops the dispatchers while this is set.
     */
    public boolean loadingTiles;
    public BookView.ViewerStage stage;

    public BookPager(@NonNull BookView bookView, @NonNull Book book)
    {
        this.bookView = bookView;
        this.book = book;

        // The cast means any Book that is not an EpubBook throws ClassCastException here.
        final EpubBook epubBook = (EpubBook) book;
        final AbstractEpubLoader loader = epubBook.loader;
        final LoadExecutor loadExecutor = bookView.getLoadExecutor();
        sizeStore = new SheetSizeStore(loader, loadExecutor);
        // The size store must exist before rebuildSheetItems runs, because that method posts its
        // size computation to sizeStore.mainHandler.
        sizeStore.listener = new PagerHolder(this);

        listeners = new CopyOnWriteArrayList<>();
        setStage(BookView.ViewerStage.LAYOUT);

        BlankPageData[] data = bookView.getBlankPageData();
        // An empty array is stored as null, so rebuildSheetItems skips the blank-page path; any
        // null element makes the constructor throw IllegalArgumentException.
        if (data == null || data.length == 0) {
            blankPages = null;
        } else {
            blankPages = Arrays.copyOf(data, data.length);
            for (BlankPageData d : blankPages) {
                if (d == null) {
                    throw new IllegalArgumentException();
                }
            }
        }
        // Needs blankPages and sizeStore assigned above; lastSheetIndex starts at 0 because no
        // page has been shown yet.
        rebuildSheetItems();
        lastSheetIndex = 0;

        final GlHandler glHandler = bookView.getGlHandler();
        final TiledLayer.TilingListener tilingListener = new TiledLayer.TilingListener()
        {
            @Override
            public final void onSizeReady(@NonNull String key)
            {
                // Keys are built by bindPage as pageIndex + "_" + item key, so the digits before
                // the first underscore are the page index; "12_chapter" yields 12.
                final int index = Integer.parseInt(key.substring(0, key.indexOf("_")));
                final BookView view = BookPager.this.bookView;
                // Scroll mode and keepScale relayout with the current zoom instead of resetting
                // the sheet's scale to 1.
                final boolean forced = view.isScrollMode() || view.keepScale;
                final Sheet[] sheets = BookPager.this.sheets;
                // Only the first sheet that holds the page is updated; a duplicate copy of the
                // page in another slot is not touched here.
                outer:
                for (Sheet sheet : sheets) {
                    for (Page page : sheet.pages) {
                        if (page.matchesIndex(index)) {
                            updateSheet(sheet, forced);
                            sheet.refreshTiles();
                            break outer;
                        }
                    }
                }
                view.requestRenderIfIdle();
            }

            @Override
            public final void onTileLoaded()
            {
                BookPager.this.bookView.requestRenderIfIdle();
            }

            @Override
            public final void onLoadFailed(@NonNull String key, @NonNull Throwable t)
            {
                // These throwables are rethrown wrapped in a RuntimeException instead of being
                // reported to the error listeners.
                if (t instanceof UnsupportedOperationException || t instanceof ClassNotFoundException
                        || t instanceof NoClassDefFoundError) {
                    throw new RuntimeException(t);
                }

                // Everything after the first underscore of the key is treated as the failing
                // resource; for "3_img/p3.jpg" the uri is "img/p3.jpg" and the index is 3.
                final String uri = key.substring(key.indexOf("_") + 1);
                final int index = Integer.parseInt(key.substring(0, key.indexOf("_")));
                final BookView view = BookPager.this.bookView;

                final LoadError loadError;
                // A LoadError is forwarded unchanged; OutOfMemoryError and any other throwable are
                // wrapped in a new LoadError with fixed codes and the uri.
                if (t instanceof LoadError) {
                    loadError = (LoadError) t;
                } else if (t instanceof OutOfMemoryError) {
                    loadError = new LoadError(1, uri, t);
                } else {
                    loadError = new LoadError(999999, uri, t);
                }

                // Every registered error listener receives the same LoadError together with the
                // page index.
                for (BookView.OnErrorListener listener : view.errorListeners) {
                    listener.onLoadError(loadError, index);
                }

                view.requestRenderIfIdle();
            }
        };

        final TileLoader.TileLoadListener listener = epubBook.loader.tileLoadListener;
        final TileLoaderParams params = new TileLoaderParams();
        params.sizeThreadCount = 2;
        params.tileThreadCount = 2;
        params.preloadThreadCount = 3;
        // One TileLoader, fed by the book loader's tile listener, serves all nine sheets.
        tileLoader = new TileLoader(listener, params);

        final TileSize tileSize = TileSize.LARGE;
        if (tileSize == null) {
            throw new IllegalArgumentException("BaseTileSize of this BitmapLoader is null");
        }
        // Nine sheets give the center slot 4 plus four sheets on each side (0-3 and 5-8);
        // layoutSheet, positionSheet and arrangeSheets rely on these slot numbers.
        sheets = new Sheet[9];
        for (int i = 0; i < 9; i++) {
            sheets[i] = new Sheet(glHandler, tileLoader, tilingListener, tileSize, tileSize);
        }
    }

    /**
     * Distance between the scroll position and the resting position of the current sheet; 0 means
     * the sheet is aligned, which canScrollBy and isCenterSheetAligned test for.
     */
    public final float getOffsetX()
    {
        return scrollX - getSheetOffsetX(getCurrentPageIndex());
    }

    public final float getOffsetY()
    {
        return scrollY - getSheetOffsetY(getCurrentPageIndex());
    }

    /**
     * In spread mode this is the number of distinct sheets, taken from the last item's sheet index.
     * E.g. sheet indices 0,1,1,2 with baseIndex 0 give 3 sheets, not 4.
     */
    public final int getSheetCount()
    {
        if (bookView.isSpreadFitWidth()) {
            return sheetItems.get(sheetItems.size() - 1).sheetIndex - baseIndex + 1;
        }
        return sheetItems.size();
    }

    /**
     * Spread mode maps a page to its item's sheetIndex minus baseIndex and throws when no item
     * exists; otherwise page and sheet indices are the same.
     */
    public final int getSheetIndex(int pageIndex)
    {
        if (bookView.isSpreadFitWidth()) {
            final SheetItem item = getSheetItem(pageIndex);
            if (item == null) {
                throw new IllegalStateException("SheetItem not found, pageIndex=" + pageIndex);
            }
            return item.sheetIndex - baseIndex;
        }
        return pageIndex;
    }

    @Nullable
    public final SheetItem getSheetItem(int index)
    {
        return (index >= 0 && index < sheetItems.size()) ? sheetItems.get(index) : null;
    }

    /**
     * Throws until the size store has computed sizes; the list is chosen by spread mode and scale
     * type, so it changes when either setting changes.
     */
    @NonNull
    public final SizeF getSheetSize(int sheetIndex)
    {
        final BookView view = bookView;
        final boolean spread = view.isSpreadFitWidth();
        final BookView.ScaleType scaleType = view.getScaleType();
        if (!sizeStore.sizesComputed) {
            throw new IllegalStateException();
        }
        return sizeStore.getSizes(spread, scaleType).get(sheetIndex);
    }

    /**
     * Walks the ring, finds the page under the view point, skips pages that have an Image set, and
     * converts the point into the page's unscaled coordinates. The first sheet whose point could
     * be converted decides the result: if none of its anchors contain the point, null is returned
     * without trying the remaining sheets.
     */
    @Nullable
    public final ClickableMap.HitTestResult hitTest(float x, float y)
    {
        for (Sheet sheet : sheets) {
            final int index = sheet.getPageIndexAt(x, y);
            if (index == -1 || sheet.getImage(index) != null) {
                continue;
            }
            final SheetItem item = getSheetItem(index);
            if (item == null) {
                continue;
            }
            final ClickableMap clickableMap = item.pageItem.getClickableMap();
            if (clickableMap == null) {
                continue;
            }

            // Convert the view coordinates into the page's unscaled coordinates
            PointF point = null;
            if (sheet.isScaled) {
                for (Page page : sheet.pages) {
                    if (page.matchesIndex(index)) {
                        // The divisor is the product of both page scales; with scaleX 1.5, scaleY
                        // 1 and a scratch x of 0, view x 300 maps to page x 200.
                        final float scale = page.scaleY * page.scaleX;
                        point = new PointF((x - page.getScratchX()) / scale, (y - page.tiledLayer.scratchPoint.y) / scale);
                        break;
                    }
                }
            }
            if (point != null) {
                final ArrayList<ClickableMap.Anchor> anchors = clickableMap.anchors;
                // Anchors are tested from last to first, so where shapes overlap the later anchor
                // wins.
                for (int i = anchors.size() - 1; i >= 0; i--) {
                    final ClickableMap.Anchor anchor = anchors.get(i);
                    for (ClickableMap.Shape shape : anchor.shapes) {
                        if (shape.contains(point)) {
                            return new ClickableMap.HitTestResult(anchor);
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * In vertical layout every sheet has x 0. In page mode a left-to-right book puts sheet 0 at
     * the largest x: with width 1000, gap 20 and three sheets, sheet 0 is at 2000 + 40 = 2040 and
     * sheet 2 at 0, while right-to-left reverses this. Out-of-range indices throw
     * IllegalArgumentException.
     */
    public final float getSheetOffsetX(int sheetIndex)
    {
        final BookView view = bookView;
        if (view.verticalScroll) return 0f;

        final int sheetCount = getSheetCount();
        if (sheetIndex < 0 || (sheetIndex >= sheetCount)) {
            throw new IllegalArgumentException("sheetIndex=" + sheetIndex + ", sheetCount=" + sheetCount);
        }

        float x;
        if (view.isScrollMode()) {
            // Scroll mode starts from the total scaled width minus one page width and subtracts
            // the widths of the sheets that come before this one; with widths 800, 600 and 700 in
            // a 1000 viewport, the base is 1100 and sheet 1 of a left-to-right book lands at 300
            // plus its gap share.
            x = getSheetExtent(getSheetCount() - 1, false) - pageSize.width;
            if ((rightToLeft && sheetIndex + 1 < sheetCount) || (!rightToLeft && sheetIndex > 0)) {
                final int ix = rightToLeft ? sheetIndex + 1 : sheetIndex - 1;
                x -= getSheetExtent(ix, rightToLeft);
            }
        } else {
            x = pageSize.width * (rightToLeft ? sheetIndex : sheetCount - sheetIndex - 1);
        }
        return x + view.getPageGap() * (!rightToLeft ? (sheetCount - sheetIndex - 1) : sheetIndex);
    }

    /**
     * Vertical positions grow downward as negative values; in page mode with height 1600 and gap
     * 10, sheet 2 is at -(3200 + 20) = -3220. Scroll mode uses the scaled heights of all earlier
     * sheets, while the gap term is not scaled.
     */
    public final float getSheetOffsetY(int sheetIndex)
    {
        final BookView view = bookView;
        if (!view.verticalScroll) return 0f;

        final float y;
        if (view.isScrollMode()) {
            y = (sheetIndex > 0) ? getExtentTo(sheetIndex - 1) : 0f;
        } else {
            y = pageSize.height * sheetIndex;
        }
        return -(y + view.getPageGap() * sheetIndex);
    }

    /**
     * Non-center sheets are handled first and the center last, so the center's area-changed and
     * manipulation-complete notifications fire after its neighbours have been laid out.
     */
    public final void updateSheets(boolean forced)
    {
        for (Sheet sheet : sheets) {
            if (!isCenterSheet(sheet)) {
                updateSheet(sheet, forced);
                sheet.refreshTiles();
            }
        }
        final Sheet centerSheet = sheets[4];
        updateSheet(centerSheet, forced);
        centerSheet.refreshTiles();
    }

    /**
     * Does nothing until the pager is ready. A non-forced call resets the sheet to scale 1 before
     * a per-item scale type from getScaleTypeFor, or else the view's scale type, is applied.
     * Layout only continues if the sheet reports isScaled afterwards.
     */
    public final void updateSheet(@NonNull Sheet sheet, boolean forced)
    {
        if (!isReady()) return;

        final BookView.ScaleType scaleType;
        synchronized (lock) {
            if (!forced) {
                sheet.setScale(1.0f);
            }
            scaleType = getScaleTypeFor(sheet);
            sheet.setScaleType((scaleType != null) ? scaleType : bookView.getScaleType());

            if (!sheet.isScaled) return;
            layoutSheet(sheet, forced);
        }

        final boolean isCenterSheet = isCenterSheet(sheet);
        final BookView view = bookView;
        view.onDrawingAreaChangedNotifier.notifyAreaChanged();
        if (isCenterSheet) {
            final BookView.PageManipulationCompleteNotifier notifier = view.pageManipulationCompleteNotifier;
            if (!notifier.pendingNotify && !view.isAnimating()) {
                notifier.notifyListener();
            }
        }

        // A per-item scale type is delivered to the access-scroll listener at once when the
        // sheet's first page is the current page; otherwise it is stored in pendingScrolls under
        // the page location.
        if (scaleType != null) {
            final PageItem pageItem = sheet.pages[0].item;
            if (pageItem != null) {
                final String location = pageItem.getLocation();
                final BookView.OnAccessScrollNotifier notifier = view.onAccessScrollNotifier;
                final BookPager pager = view.pager;
                if (pager != null) {
                    final BookView.AccessScrollData scrollData = new BookView.AccessScrollData(location, scaleType);
                    final SheetItem current = pager.getSheetItem(view.getCurrentPageIndex());
                    // A missing current item compares against null and so always takes the pending
                    // branch.
                    if (location.equals(current != null ? current.pageItem.getLocation() : null)) {
                        final BookView.OnAccessScrollListener listener = view.onAccessScrollListener;
                        if (listener != null) {
                            listener.onAccessScroll(location, scaleType == BookView.ScaleType.FIT_WIDTH,
                                    scaleType == BookView.ScaleType.FIT_HEIGHT);
                        }
                    } else {
                        notifier.pendingScrolls.put(location, scrollData);
                    }
                }
            }
        }
    }

    /**
     * Places the sheet relative to the current scroll offset and, in page mode, picks the pan
     * offset inside a zoomed sheet. That offset is clamped between 0 and the most negative value
     * that still keeps the sheet's far edge on screen.
     */
    public final void layoutSheet(@NonNull Sheet sheet, boolean forced)
    {
        final float rawOffsetX = getOffsetX();
        final float rawOffsetY = getOffsetY();

        sheet.marginLeft = rawOffsetX;
        sheet.marginTop = rawOffsetY;
        sheet.updatePositions();

        final BookView view = bookView;
        if (view.isScrollMode()) return;

        final boolean verticalScroll = view.verticalScroll;
        final float height = pageSize.height;
        float mx;
        float my;

        // Sheets before the center, sheets after the center, and the center sheet itself
        int before = -1;
        for (int i = 3; i >= 0; i--) {
            if (sheet == sheets[i]) {
                before = i;
                break;
            }
        }
        // Sheets 0-3 start at the bottom edge in vertical layout and at the minimal x in vertical
        // left-to-right. With forced, they copy the center's offset on the cross axis, so a kept
        // zoom pans consistently across sheets.
        if (before >= 0) {
            my = verticalScroll ? height - Math.max(sheet.scale(false) * height, sheet.maxHeight(false)) : 0f;
            mx = verticalScroll && !rightToLeft ? getSheetMinOffset(sheet) : 0f;
            if (verticalScroll && forced) {
                mx = sheets[4].offsetX;
            }
            if (!verticalScroll && forced) {
                my = sheets[4].offsetY;
            }
        } else {
            int after = -1;
            for (int i = 5; i < 9; i++) {
                if (sheet == sheets[i]) {
                    after = i;
                    break;
                }
            }
            // Sheets 5-8 start at the top and at x 0 in vertical left-to-right, and at the minimal
            // x otherwise; with forced, they copy the center's cross-axis offset.
            if (after >= 0) {
                final float minX = verticalScroll && !rightToLeft ? 0f : getSheetMinOffset(sheet);
                mx = verticalScroll && forced ? sheets[4].offsetX : minX;
                my = !verticalScroll && forced ? sheets[4].offsetY : 0f;
            } else {
                // The center shows its bottom when the sheet sits above its resting place, or
                // exactly at it with isDirty set, and its far x edge when left of rest, or at rest
                // with isLoaded set; arrangeSheets sets both flags.
                my = (rawOffsetY < 0 || (rawOffsetY == 0 && sheet.isDirty)) ? height - Math.max(sheet.scale(false) * height, sheet.maxHeight(false)) : 0f;
                mx = (rawOffsetX < 0 || (rawOffsetX == 0 && sheet.isLoaded)) ? getSheetMinOffset(sheet) : 0f;
            }
        }

        // Positive offsets become 0 and values below the minimum are raised to it; with width 1000
        // at scale 2, the minimum is -1000, so -1500 becomes -1000 and 50 becomes 0.
        sheet.offsetX = mx > 0 ? 0f : Math.max(mx, getSheetMinOffset(sheet));
        sheet.offsetY = my > 0 ? 0f : Math.max(my, height - Math.max(sheet.scale(false) * height, sheet.maxHeight(false)));
        sheet.updatePositions();
    }

    /**
     * Only page mode with keepScale forces a relayout, and then only of the non-center sheets, so
     * they adopt the center's scale.
     */
    public final void refreshSheets()
    {
        final BookView view = bookView;
        for (Sheet sheet : sheets) {
            if (!view.isScrollMode() && view.keepScale && !isCenterSheet(sheet)) {
                updateSheet(sheet, true);
            }
        }
    }

    public final boolean isReady()
    {
        final BookView.ViewerStage currentStage = stage;
        // Scroll mode additionally needs computed sheet sizes, because its positions are sums of
        // those sizes.
        return pageSize != null && currentStage != null && currentStage != BookView.ViewerStage.LAYOUT && (!bookView.isScrollMode() || sizeStore.sizesComputed);
    }

    public final boolean isCenterSheetReady()
    {
        return isReady() && sheets[4].isScaled;
    }

    public final boolean isCenterSheet(@NonNull Sheet sheet)
    {
        return sheet == sheets[4];
    }

    public final float getScale()
    {
        return sheets[4].scale(false);
    }

    public final float getCenterOffsetX()
    {
        return sheets[4].offsetX;
    }

    public final float getCenterOffsetY()
    {
        return sheets[4].offsetY;
    }

    /**
     * In scroll mode or with keepScale every sheet gets the new zoom so neighbours match the
     * center; otherwise only the center sheet is zoomed.
     */
    public final void setZoom(float newZoom)
    {
        synchronized (lock) {
            final BookView view = bookView;
            if (view.isScrollMode() || view.keepScale) {
                for (Sheet sheet : sheets) {
                    sheet.setScale(newZoom);
                }
            } else {
                sheets[4].setScale(newZoom);
            }
        }
    }

    public final void setPageSize(int width, int height)
    {
        // An unchanged size returns early, so the size store is not recomputed and the stage stays
        // as it is.
        if (pageSize != null && pageSize.width == width && pageSize.height == height) {
            return;
        }

        pageSize = new Size(width, height);
        setStage(BookView.ViewerStage.LAYOUT);

        for (Sheet sheet : sheets) {
            for (Page p : sheet.pages) {
                final TiledLayer layer = p.tiledLayer;
                // A width or height below 1 throws IllegalArgumentException, but only after
                // pageSize and the stage have already been changed above.
                if (width < 1 || height < 1) {
                    throw new IllegalArgumentException("width=" + width + ", height=" + height);
                }
                layer.surfaceSize = new Size(width, height);
            }
        }

        final SheetSizeStore store = sizeStore;
        // Marks the sizes as stale before posting the recomputation, so size queries throw instead
        // of returning sizes for the old viewport.
        store.sizesComputed = false;
        store.mainHandler.post(new SizeStoreUpdater(store, width, height));
    }

    public final void setStage(@NonNull BookView.ViewerStage newStage)
    {
        final BookView.ViewerStage previousStage = stage;
        stage = newStage;
        // Listeners are told on the main handler, and only when the stage actually changes.
        if (previousStage != newStage) {
            final BookView view = bookView;
            final BookPager pager = view.pager;
            view.mainHandler.post(() -> view.notifyViewerStageChanged(pager, newStage));
        }
    }

    /**
     * Tells whether a drag should pan the center sheet instead of moving between sheets. It is
     * false in scroll mode, before the pager is ready, or while a transition is in progress
     * (non-zero offset), and true for drags across the scroll axis. Otherwise it checks whether
     * the sheet still has room toward the drag direction; for example, dx > 0 with offsetX -200
     * returns true.
     */
    public final boolean canScrollBy(float dx, float dy)
    {
        final BookView view = bookView;
        if (view.isScrollMode() || !isReady() || getOffset() != 0f) return false;
        if (!view.isScrollAxisDominant(dx, dy)) return true;

        final Sheet sheet = sheets[4];
        return view.verticalScroll
                ? (dy > 0) ? sheet.offsetY < 0 : sheet.offsetY > pageSize.height - Math.max(sheet.scale(false) * pageSize.height, sheet.maxHeight(false))
                : (dx > 0) ? sheet.offsetX < 0 : sheet.offsetX > getSheetMinOffset(sheet);
    }

    /**
     * Most negative pan offset on the x axis; with width 1000, scale 1.5 and a total sheet width
     * of 1200, it is 1000 - max(1500, 1200) = -500.
     */
    public final float getSheetMinOffset(@NonNull Sheet sheet)
    {
        return pageSize.width - Math.max(pageSize.width * sheet.scale(false), sheet.totalWidth(false));
    }

    public final boolean isCenterSheetAligned()
    {
        return isReady() && isCenterSheetReady() && (bookView.isScrollMode() || getOffset() == 0);
    }

    public final float getOffset()
    {
        return bookView.verticalScroll ? getOffsetY() : getOffsetX();
    }

    /**
     * Before the pager is ready every sheet is reset. Otherwise, page mode first sets the center's
     * isLoaded and isDirty flags, then the center is placed at the origin and slots 5-8 and 3-0
     * receive neighbouring sheets at increasing distance.
     */
    public final void arrangeSheets(boolean forced)
    {
        if (!isReady()) {
            for (Sheet sheet : sheets) {
                sheet.reset();
            }
            return;
        }

        final BookView view = bookView;
        if (!view.isScrollMode()) {
            for (Sheet sheet : sheets) {
                final boolean center = isCenterSheet(sheet);
                boolean loaded = false;
                if (center) {
                    final SheetItem item = getSheetItem(currentIndex);
                    if (item == null) {
                        throw new IllegalStateException("SheetItem not found, pageIndex=" + currentIndex);
                    }
                    if (forced) {
                        final SheetLayout sheetLayout = view.isSpreadFitWidth() ? item.layout : SheetLayout.CENTER;
                        // With forced, the center opens at its far x edge for right-side spread
                        // pages or single pages in right-to-left books. Otherwise it does so when
                        // a right-to-left book moves forward or a left-to-right book steps back
                        // one sheet.
                        loaded = sheetLayout == SheetLayout.RIGHT || (sheetLayout == SheetLayout.CENTER && rightToLeft);
                    } else {
                        final boolean movedBack = getCurrentPageIndex() == lastSheetIndex - 1;
                        loaded = (rightToLeft && !movedBack) || (!rightToLeft && movedBack);
                    }
                }
                sheet.isLoaded = loaded;

                boolean dirty = false;
                if (center) {
                    if (getSheetItem(currentIndex) == null) {
                        throw new IllegalStateException("SheetItem not found, pageIndex=" + currentIndex);
                    }
                    final boolean verticalScroll = view.verticalScroll;
                    // Stepping back exactly one sheet means the current sheet index equals
                    // lastSheetIndex - 1; in vertical page mode this opens the sheet at its
                    // bottom.
                    final boolean movedBack = getCurrentPageIndex() == lastSheetIndex - 1;
                    dirty = !forced && verticalScroll && movedBack;
                }
                sheet.isDirty = dirty;
            }
        }

        final int index = getCurrentPageIndex();
        positionSheet(sheets[4], index, 0f, 0f, 0f, 0f);

        final boolean verticalScroll = view.verticalScroll;
        if (view.isScrollMode()) {
            final SizeF size = getSheetSize(index);
            final int numSheets = getSheetCount();
            float x;
            float y;
            if (verticalScroll) {
                y = size.height;
                x = 0f;
            } else {
                x = size.width;
                y = 0f;
            }
            // In scroll mode the x/y arguments carry summed unscaled sheet extents, which
            // positionSheet multiplies by the zoom, while the gap totals are passed separately as
            // origin. With current height 1000, gap 20 and previous height 800 in vertical mode,
            // slot 5 starts at 1000*z + 20 and slot 3 at -800*z - 20.
            float remy = 0f, remx = 0f;
            float totalx = 0f, totaly = 0f;
            for (int i = 1; i + 4 < 9; i++) {
                final int next = index + i;
                final int prev = index - i;
                final SizeF s1 = (next < numSheets) ? getSheetSize(next) : null;
                final SizeF s2 = (prev >= 0) ? getSheetSize(prev) : null;
                if (verticalScroll) {
                    remy -= s2 != null ? s2.height : 0f;
                    totaly += view.getPageGap();
                } else {
                    if (rightToLeft) {
                        remx -= s1 != null ? s1.width : 0f;
                    } else {
                        remx -= s2 != null ? s2.width : 0f;
                    }
                    totalx += view.getPageGap();
                }
                // In horizontal left-to-right, slots 5-8 receive earlier sheets and slots 3-0
                // later ones; right-to-left and vertical swap the sides.
                positionSheet(sheets[i + 4], (!rightToLeft && !verticalScroll ? prev : next), -totalx, totaly, remx, y);
                positionSheet(sheets[4 - i], (rightToLeft || verticalScroll ? prev : next), totalx, -totaly, x, remy);
                if (verticalScroll) {
                    y += s1 != null ? s1.height : 0f;
                } else {
                    x += (rightToLeft ? (s2 != null ? s2.width : 0f) : (s1 != null ? s1.width : 0f));
                }
            }
            // Scroll mode keeps the current zoom, so every sheet is updated with forced set.
            updateSheets(true);
        } else {
            float remy = 0f;
            float remx = 0f;
            if (verticalScroll) {
                // In page mode the step between slots is one viewport plus the gap, so slot 4 ± k
                // sits k steps from the center.
                remy = pageSize.height + view.getPageGap();
            } else {
                remx = pageSize.width + view.getPageGap();
            }
            for (int i = 1; i + 4 < 9; i++) {
                final float k = i;
                positionSheet(sheets[i + 4], !rightToLeft && !verticalScroll ? index - i : index + i, -remx * k, remy * k, 0f, 0f);
                positionSheet(sheets[4 - i], !rightToLeft && !verticalScroll ? index + i : index - i, remx * k, -remy * k, 0f, 0f);
            }
        }
    }

    /**
     * Scroll mode sizes the sheet from the size store, except out-of-range indices, and FIT_CENTER
     * keeps the viewport height; page mode uses the viewport size. Slots 3-5 stay bound in every
     * mode, while other slots in scroll mode are bound only if their scaled rectangle meets the
     * viewport widened by marginBefore/marginAfter.
     */
    public final void positionSheet(@NonNull Sheet sheet, int index, float mclx, float my, float x, float y)
    {
        final float w, h;

        final BookView view = bookView;
        if (!view.isScrollMode() || index < 0 || index >= getSheetCount()) {
            w = pageSize.width;
            h = pageSize.height;
        } else {
            final SizeF s = getSheetSize(index);
            w = s.width;
            h = view.getScaleType() != BookView.ScaleType.FIT_CENTER ? s.height : pageSize.height;
        }

        sheet.viewWidth = w;
        sheet.viewHeight = h;
        sheet.originX = mclx;
        sheet.originY = my;
        sheet.contentWidth = x;
        sheet.contentHeight = y;

        // Sheets 3 to 5 are always kept; in scroll mode the others are kept only while visible
        boolean activeSheet = false;
        for (int i = 3; i <= 5; i++) {
            if (sheet == sheets[i]) {
                activeSheet = true;
                break;
            }
        }
        if (!activeSheet && view.isScrollMode()) {
            int before = marginBefore;
            int after = marginAfter;
            final float z = getScale();
            if (view.verticalScroll) {
                // With zoom 1, y 1000, my 20 and offsetY 0, the top is 1020, so the sheet stays
                // bound if 1020 <= page height + marginAfter.
                final float top = y * z + my + getOffsetY();
                activeSheet = h * z + top >= -before && top <= pageSize.height + after;
            } else {
                if (rightToLeft) {
                    final int tmp = after;
                    after = before;
                    before = tmp;
                }
                final float left = x * z + mclx + getOffsetX();
                activeSheet = w * z + left >= -before && left <= pageSize.width + after;
            }
        }

        if (!activeSheet) {
            sheet.reset();
            return;
        }

        // Single-page mode binds the item to page 0 and clears page 1; a blank item is laid out at
        // once because it loads nothing.
        if (!view.isSpreadFitWidth()) {
            final SheetItem sheetItem = getSheetItem(index);
            if (sheetItem == null) {
                sheet.reset();
            } else {
                bindPage(sheet, sheetItem, 0, index);
                sheet.pages[1].reset();
                if (sheetItem instanceof BlankSheetItem) {
                    updateSheet(sheet, view.isScrollMode() || view.keepScale);
                }
            }
            return;
        }
        // In spread mode the item index is never smaller than the sheet index, so the search
        // starts at the sheet index and jumps forward by the difference. With sheet indices
        // 0,1,1,2 and target sheet 2, it goes from item 2 (sheet 1) to item 3, which matches.
        for (int i = index, len = sheetItems.size(); i < len; ) {
            SheetItem sheetItem = getSheetItem(i);
            // An item whose sheet index is past the target means the target sheet has no items, so
            // the sheet is reset.
            if (sheetItem != null && index - (sheetItem.sheetIndex - baseIndex) >= 0) {
                if (index == sheetItem.sheetIndex - baseIndex) {
                    bindPage(sheet, sheetItem, 0, i);
                    if (sheetItem instanceof BlankSheetItem) {
                        sheet.pages[1].reset();
                        updateSheet(sheet, view.isScrollMode() || view.keepScale);
                    } else {
                        // The following item is bound to the second page only when it belongs to
                        // the same spread; otherwise page 1 is cleared.
                        SheetItem next = getSheetItem(i + 1);
                        if (next != null && index == next.sheetIndex - baseIndex) {
                            bindPage(sheet, next, 1, i + 1);
                        } else {
                            sheet.pages[1].reset();
                        }
                    }
                    return;
                } else {
                    i += index - (sheetItem.sheetIndex - baseIndex);
                }
            } else {
                sheet.reset();
                return;
            }
        }
        sheet.reset();
    }

    /**
     * Blank items make the page BLANK with the viewport as its default size and clear its tiles on
     * the page handler. Other items are skipped when the page already shows the same index, item
     * key, size and layout, which avoids reloading tiles; otherwise the page is reset and its load
     * is posted.
     */
    public final void bindPage(@NonNull Sheet sheet, @NonNull SheetItem item, int hint, int index)
    {
        if (item instanceof BlankSheetItem) {
            final Size size = pageSize;
            final SheetLayout layout = SheetLayout.CENTER;
            sheet.offsetX = 0;
            sheet.offsetY = 0;
            sheet.isScaled = false;
            sheet.isScaled = false;
            final Page page = sheet.pages[hint];
            synchronized (page) {
                page.contentState = Page.ContentState.BLANK;
                page.index = index;
                page.defaultSize = size;
                page.sheetLayout = layout;
                page.key = null;
                page.item = null;
                page.bounds = null;
                page.scaleX = 1.0f;
                page.offsetX = 0;
                page.offsetY = 0;
                page.image = null;
                page.handler.post(page.tiledLayer::clear);
            }
        } else {
            final Size size;
            if (bookView.isScrollMode()) {
                if (!sizeStore.sizesComputed) {
                    throw new IllegalStateException();
                }
                // Only scroll mode has a known page size up front, which also sets the page
                // bounds; in page mode the size stays null.
                size = sizeStore.sizes[index];
            } else {
                size = null;
            }
            final PageItem pageItem = item.pageItem;
            final SheetLayout layout = bookView.isSpreadFitWidth()
                    ? item.layout : SheetLayout.CENTER;

            final Page page = sheet.pages[hint];
            synchronized (page) {
                if (page.index == index &&
                        page.key != null &&
                        pageItem.getKey().equals(page.key.substring(page.key.indexOf("_") + 1)) &&
                        (size == page.defaultSize || (size != null && size.equals(page.defaultSize))) &&
                        (layout == page.sheetLayout)) {
                    return;
                }
                page.contentState = Page.ContentState.PENDING_ITEM;
                page.index = index;
                page.item = pageItem;
                page.defaultSize = size;
                if (size != null) {
                    page.bounds = new Rect(0, 0, size.width, size.height);
                } else {
                    page.bounds = null;
                }
                page.sheetLayout = layout;
                page.scaleX = 1.0f;
                page.offsetX = 0;
                page.offsetY = 0;
                page.image = null;
                // The page index prefix lets the tiling callbacks recover which page a size or
                // failure belongs to.
                final String key = index + "_" + pageItem.getKey();
                page.key = key;
                page.handler.post(new ActionRunnable(2, page, key));
            }
            // The sheet's pan and scaled state are reset after a new binding, so the next
            // updateSheet lays it out afresh.
            sheet.offsetX = 0;
            sheet.offsetY = 0;
            sheet.isScaled = false;
            sheet.isScaled = false;
        }
    }

    public final int addBlankPage(@NonNull ArrayList list, int index, int sheetIndex)
    {
        final BlankPageData[] pages = blankPages;
        if (pages.length > 0) {
            throw null;
        }
        return 0;
    }

    /**
     * Takes the book's sheet items, refreshes rightToLeft and baseIndex, then marks the sizes
     * stale and posts their recomputation for the current mode.
     */
    public final void rebuildSheetItems()
    {
        List<SheetItem> items = book.getSheetItems();

        final BlankPageData[] pages = blankPages;
        if (pages != null) {
            ArrayList<SheetItem> modifiedItems = new ArrayList<>(items.size() + pages.length);

            // space at the beginning
            if (pages.length > 0) {
                throw null;
            }

            // list of sheet items
            int sheetIndex = 0;
            for (int i = 0, len = items.size(); i < len; i++) {
                SheetItem item = items.get(i);
                modifiedItems.add(new SheetItem(item.pageItem, item.layout, sheetIndex, item.scroll, item.orientation));
                addBlankPage(modifiedItems, i, sheetIndex);

                if (i + 1 < len && items.get(i + 1).sheetIndex == item.sheetIndex) {
                    item = items.get(i + 1);
                    modifiedItems.add(new SheetItem(item.pageItem, item.layout, sheetIndex, item.scroll, item.orientation));
                    addBlankPage(modifiedItems, i + 1, sheetIndex);
                    i++;
                }
                sheetIndex++;
            }

            // space at the end
            if (pages.length > 0) {
                throw null;
            }
            items = modifiedItems;
        }
        sheetItems = items;

        rightToLeft = book.isRightToLeft();
        // An empty item list makes get(0) throw, so the book needs at least one sheet item.
        baseIndex = sheetItems.get(0).sheetIndex;
        final List<SheetItem> currentItems = sheetItems;
        final boolean scrollMode = bookView.isScrollMode();
        final SheetSizeStore store = sizeStore;
        store.sizesComputed = false;
        store.mainHandler.post(new NotifyRunnable(store, currentItems, scrollMode, 1));
    }

    /**
     * Stops any fling and zoom animation, re-lays every sheet with forced set, refreshes tiles,
     * and reports a page change if the index moved. The stage passes through ARRANGING to READY
     * when this call entered ARRANGING.
     */
    public final void finishScroll(boolean forced)
    {
        final BookView view = bookView;
        final OverScroller scroller = view.flingScroller;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        final ZoomAnimation.Animator animator = view.zoomAnimation.animator;
        if (animator != null) {
            animator.cancel();
        }

        // When the pager is ready and not forced, scrollToPage is skipped and the current scroll
        // position is kept.
        if ((isReady() && !forced) || scrollToPage(currentIndex)) {
            setStage(BookView.ViewerStage.ARRANGING);
        }

        arrangeSheets(true);
        for (Sheet sheet : sheets) {
            if (!view.isScrollMode()) {
                // In page mode each sheet is updated non-forced, which resets its scale to 1.
                updateSheet(sheet, false);
            }
            sheet.refreshTiles();
        }
        view.requestRender();

        if (updateCurrentIndex(currentIndex)) {
            view.notifyPageChangedListeners();
        }

        if (stage == BookView.ViewerStage.ARRANGING) {
            setStage(BookView.ViewerStage.READY);
        }

        final BookView.SpringBackManager manager = view.springBackManager;
        final BookPager pager = view.pager;
        // The spring-back start page is refreshed whenever the view's pager is usable.
        if (BookView.isPagerUsable(pager)) {
            manager.startPage = pager.getCurrentPageIndex();
        }
    }

    /**
     * 指定したドキュメント位置（ページ）にスクロールします
     *
     * @return 処理結果（ページサイズの状態に依存する）成功・失敗の判断に利用する
     */
    public final boolean scrollToPage(int pageIndex)
    {
        // Returns false without moving when no page size is set yet, or in scroll mode while sizes
        // are still being computed; the latter also drops back to LAYOUT and posts a readiness
        // check.
        if (pageSize == null) return false;

        final BookView view = bookView;
        if (view.isScrollMode() && !sizeStore.sizesComputed) {
            setStage(BookView.ViewerStage.LAYOUT);
            final SheetSizeStore store = sizeStore;
            store.mainHandler.post(store::updateReadiness);
            return false;
        }

        synchronized (lock) {
            if (view.isScrollMode()) {
                // Scroll mode resets the zoom to 1 before computing the target position.
                setZoom(1.0f);
            }

            // Out-of-range indices are clamped: -3 becomes 0 and 50 with 40 items becomes 39.
            if (pageIndex < 0) {
                pageIndex = 0;
            } else {
                if (pageIndex >= sheetItems.size()) {
                    pageIndex = sheetItems.size() - 1;
                }
            }

            final int sheetIndex = getSheetIndex(pageIndex);
            final float x = getSheetPositionX(sheetIndex, true);
            float targetX = getMaxScrollX();
            // The target is clamped into the scroll range; with a range of -500 to 2040, x -800
            // gives -500 and x 3000 gives 2040.
            if (!(x < targetX)) {
                targetX = Math.min(x, getMinScrollX());
            }
            final float y = getSheetPositionY(sheetIndex, true);
            float targetY = getMaxScrollY();
            if (!(y < targetY)) {
                targetY = Math.min(y, 0f);
            }

            // Scroll mode always repositions; page mode only when the position, readiness or index
            // differs.
            if (view.isScrollMode()
                    || scrollX != targetX || scrollY != targetY || !isReady()
                    || currentIndex != pageIndex) {
                setScrollPosition(targetX, targetY, pageIndex, true);
            }
        }

        return true;
    }

    /**
     * 指定した距離だけスクロールします
     */
    public final void onScroll(float x, float y)
    {
        // The drag distance is subtracted from the current position, and the result is clamped
        // like a jump target.
        x = scrollX - x;
        y = scrollY - y;

        float targetX = getMaxScrollX();
        if (!(x < targetX)) {
            targetX = Math.min(x, getMinScrollX());
        }
        float targetY = getMaxScrollY();
        if (!(y < targetY)) {
            targetY = Math.min(y, 0f);
        }

        final BookView view = bookView;
        // In page mode an unchanged, already ready position is ignored.
        if (!view.isScrollMode() && scrollX == targetX && scrollY == targetY && isReady()) {
            return;
        }

        int position;
        if (!view.isScrollMode()) {
            float p;
            float s;
            float viewPos;
            if (view.verticalScroll) {
                s = view.getPageGap() + pageSize.height;
                p = getSheetOffsetY(0);
                viewPos = targetY - s / 2;
            } else {
                s = view.getPageGap() + pageSize.width;
                p = getSheetOffsetX(0);
                viewPos = (rightToLeft ? -targetX : targetX) - s / 2;
            }
            // Page mode picks the sheet whose slot contains the view point shifted by half a step.
            // With width 1000, gap 20 and sheet 0 at 2040, targetX 1020 gives (2040 - 510) / 1020
            // = 1.5, truncated to 1, and targetX 1600 gives 0.93, truncated to 0.
            position = (int) ((p - viewPos) / s);
        } else {
            final int count = getSheetCount();
            final int pageGap = view.getPageGap();
            final float step = pageGap;
            final float offset = step / 2;
            int n;
            if (view.verticalScroll) {
                // Vertical scroll mode walks down from sheet 0, subtracting each scaled height
                // plus gap, until the viewport's vertical center falls in a sheet's band widened
                // by half a gap on each side.
                float viewY = targetY - pageSize.height / 2f;
                float p = 0;
                for (n = 0; n < count; n++) {
                    float h = getSheetSize(n).height * getScale();
                    if (viewY <= p + offset && viewY > p - h - offset) {
                        break;
                    }
                    p -= h + step;
                }
            } else {
                final int last = count - 1;
                float l = getSheetExtent(last, false) + last * pageGap;
                float width = pageSize.width;
                float viewX = width / 2 + targetX;
                // Content narrower than the viewport is centred, so the walk starts at half the
                // leftover width; sheets are visited from left to right, which is from the last
                // sheet in left-to-right books.
                float p = width <= l ? 0 : (width - l) / 2;
                int i;
                for (i = 0; i < count; i++) {
                    float w = getSheetSize(rightToLeft ? i : count - i - 1).width * getScale();
                    if (viewX >= p - offset && viewX < p + w + offset) {
                        break;
                    }
                    p += w + step;
                }
                n = !rightToLeft ? count - i - 1 : i;
            }
            // A walk that matches no band ends at count and is clamped to the last sheet.
            if (n < 0) {
                position = 0;
            } else if (n >= count) {
                position = count - 1;
            } else {
                position = n;
            }
        }

        // In spread mode, convert the sheet index into the index of its first sheet item
        if (view.isSpreadFitWidth()) {
            final int size = sheetItems.size();
            int i = position;
            boolean found = false;
            while (i < size) {
                final SheetItem item = getSheetItem(i);
                if (item == null || position < item.sheetIndex - baseIndex) {
                    throw new IllegalStateException("Incorrect order of SheetItems");
                }
                final int sheetIndex = item.sheetIndex - baseIndex;
                if (position == sheetIndex) {
                    position = i;
                    found = true;
                    break;
                }
                i += position - sheetIndex;
            }
            if (!found) {
                throw new IllegalArgumentException("sheetIndex=" + position);
            }
        }

        if (view.isSpreadFitWidth() && (!isReady() || getSheetIndex(currentIndex) != getSheetIndex(position))) {
            final float dx = scrollX - targetX;
            final float dy = scrollY - targetY;
            // Backward means the scroll moved toward earlier pages; a move forward into a new
            // spread picks its second item instead of the first.
            final boolean backward = (rightToLeft ? dx < 0 : dx > 0) || dy > 0;
            if (!backward) {
                final SheetItem item = getSheetItem(position);
                final SheetItem next = getSheetItem(position + 1);
                if (item != null && next != null && item.sheetIndex == next.sheetIndex) {
                    position = position + 1;
                }
            }
        }
        setScrollPosition(targetX, targetY, position, false);
    }

    /**
     * Pans the center sheet, clamped into its allowed range when normalize is set, then makes the
     * page whose scaled span covers the horizontal center of the surface current. With width 1080,
     * the center is 540, so a page at x 0 with scaled width 600 is chosen.
     */
    public final void applyOffset(float x, float y, boolean normalize)
    {
        if (normalize) {
            final Sheet centerSheet = sheets[4];
            x = x > 0 ? 0 : Math.max(x, getSheetMinOffset(centerSheet));
            y = y > 0 ? 0 : Math.max(y, pageSize.height - Math.max(centerSheet.scale(false) * pageSize.height, centerSheet.maxHeight(false)));
        }

        final Sheet sheet = sheets[4];
        int centerIndex = -1;
        synchronized (lock) {
            sheet.offsetX = x;
            sheet.offsetY = y;
            sheet.updatePositions();

            if (sheet.isScaled) {
                for (Page page : sheet.pages) {
                    final Size surfaceSize = page.tiledLayer.surfaceSize;
                    final float s = page.getScaledWidth(false);
                    if (surfaceSize != null && s != 0) {
                        final float p = page.getScratchX();
                        final float center = surfaceSize.width / 2f;
                        if (p <= center && p + s >= center) {
                            centerIndex = page.index;
                            break;
                        }
                    }
                }
            }
        }

        if (centerIndex != -1 && updateCurrentIndex(centerIndex)) {
            bookView.notifyPageChangedListeners();
        }
    }

    /**
     * Only the first sheet holding the page is changed, and there every page matching the index
     * gets the image.
     */
    public final void setPageImage(int index, @Nullable Image image)
    {
        for (Sheet sheet : sheets) {
            for (Page page : sheet.pages) {
                if (page.matchesIndex(index)) {
                    for (Page target : sheet.pages) {
                        if (target.matchesIndex(index)) {
                            target.image = image;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Always stores the index, but reports a change only when ready and different from the last
     * recorded page. For example, going from page 5 to 4 sets lastSheetIndex to the sheet of 5,
     * which arrangeSheets then sees as a step back by one.
     */
    public final boolean updateCurrentIndex(int index)
    {
        boolean changed = false;
        currentIndex = index;
        if (isReady() && previousIndex != index) {
            lastSheetIndex = (previousIndex != -1) ? getSheetIndex(previousIndex) : getSheetIndex(index);
            previousIndex = index;
            changed = true;
        }
        return changed;
    }

    /**
     * Scroll mode only: returns how much gap lies before the position, counting a gap partly when
     * the position falls inside it. With heights 1000, scale 1 and gap 20, y -500 gives 0, y -1010
     * gives 10, y -1500 gives 20, and positions beyond the last sheet give the total gap.
     */
    public final float getGapBefore(float x, float y)
    {
        final BookView view = bookView;
        if (!view.isScrollMode()) {
            throw new UnsupportedOperationException();
        }
        final int pageGap = view.getPageGap();
        if (view.verticalScroll) {
            final int count = getSheetCount();
            float edge = 0f;
            for (int i = 0; i < count; i++) {
                final float sheetEnd = edge - getSheetSize(i).height * getScale();
                if (sheetEnd <= y) {
                    return pageGap * i;
                }
                final float gap = pageGap;
                edge = sheetEnd - gap;
                if (edge <= y) {
                    return pageGap * i + edge - y + gap;
                }
            }
        } else {
            // The horizontal walk starts one viewport width left of 0 and moves right, visiting
            // sheets in reverse for left-to-right books.
            float edge = -pageSize.width;
            final int count = getSheetCount();
            for (int i = 0; i < count; i++) {
                final float sheetEnd = getSheetSize(rightToLeft ? i : count - i - 1).width * getScale() + edge;
                if (sheetEnd >= x) {
                    return pageGap * i;
                }
                final float gap = pageGap;
                edge = sheetEnd + gap;
                if (edge >= x) {
                    return pageGap * i + x - edge + gap;
                }
            }
        }
        return getTotalGap();
    }

    /**
     * Scaled sum of sheet heights from 0 through index; with heights 1000 and 1200 at scale 0.5,
     * index 1 gives 1100.
     */
    public final float getExtentTo(int index)
    {
        final BookView view = bookView;
        final boolean spread = view.isSpreadFitWidth();
        final BookView.ScaleType scaleType = view.getScaleType();
        if (!sizeStore.sizesComputed) {
            throw new IllegalStateException();
        }
        final ArrayList<SizeF> sizes = sizeStore.getSizes(spread, scaleType);

        float extent = 0;
        for (int i = 0; i <= index; i++) {
            extent += sizes.get(i).height;
        }
        return extent * getScale();
    }

    /**
     * With cumulative set, sums widths from index to the last sheet; otherwise from 0 through
     * index, scaled by the current zoom in both cases.
     */
    public final float getSheetExtent(int index, boolean cumulative)
    {
        final BookView view = bookView;
        final boolean spread = view.isSpreadFitWidth();
        final BookView.ScaleType scaleType = view.getScaleType();
        if (!sizeStore.sizesComputed) {
            throw new IllegalStateException();
        }
        final ArrayList<SizeF> sizes = sizeStore.getSizes(spread, scaleType);

        float extent = 0;
        if (cumulative) {
            for (int i = sizes.size() - 1; i >= index; i--) {
                extent += sizes.get(i).width;
            }
        } else {
            for (int i = 0; i <= index; i++) {
                extent += sizes.get(i).width;
            }
        }
        return extent * getScale();
    }

    /**
     * Upper bound of scrollX despite the name. In page mode with left-to-right, three sheets of
     * width 1000 and gap 20, it is 2040. Horizontal scroll content narrower than the viewport pins
     * a left-to-right book at extent minus width and a right-to-left book at 0.
     */
    public final float getMinScrollX()
    {
        final BookView view = bookView;
        if (view.isScrollMode()) {
            if (view.verticalScroll) return 0f;
            final float extentToLast = getSheetExtent(getSheetCount() - 1, false) + getTotalGap();
            final float width = pageSize.width;
            if (extentToLast < width) {
                return !rightToLeft ? extentToLast - width : 0f;
            }
        } else if (view.verticalScroll) {
            return 0f;
        }
        return rightToLeft ? getSheetOffsetX(getSheetCount() - 1) : getSheetOffsetX(0);
    }

    /**
     * Lower bound of scrollX. Vertical scroll mode allows panning a zoomed page: width 1000 at
     * zoom 2 gives -1000. Narrow left-to-right horizontal content gives the same value as
     * getMinScrollX, so x cannot move.
     */
    public final float getMaxScrollX()
    {
        final BookView view = bookView;
        if (view.isScrollMode()) {
            if (view.verticalScroll) {
                final float width = pageSize.width;
                return width - getScale() * width;
            }
            final float extentToLast = getSheetExtent(getSheetCount() - 1, false) + getTotalGap();
            final float width = pageSize.width;
            if (extentToLast < width && !rightToLeft) {
                return extentToLast - width;
            }
        }
        return 0f;
    }

    /**
     * Lower bound of scrollY. Vertical scroll mode gives height minus total content, or 0 when
     * everything fits; page mode vertical gives the last sheet's offset, e.g. -3220 for three
     * sheets of height 1600 with gap 10.
     */
    public final float getMaxScrollY()
    {
        final BookView view = bookView;
        if (view.isScrollMode()) {
            if (view.verticalScroll) {
                final float extentToLast = getExtentTo(getSheetCount() - 1) + getTotalGap();
                final float height = pageSize.height;
                return (extentToLast < height) ? 0f : height - extentToLast;
            } else {
                final float height = pageSize.height;
                return height - getScale() * height;
            }
        } else {
            return view.verticalScroll ? getSheetOffsetY(getSheetCount() - 1) : 0f;
        }
    }

    /**
     * In horizontal scroll mode a sheet narrower than the viewport is centred, e.g. width 600 in
     * 1000 shifts by 200. A wider sheet is aligned to its other edge when the direction flag and
     * reading direction call for it.
     */
    public final float getSheetPositionX(int sheetIndex, boolean rightDirection)
    {
        float x = getSheetOffsetX(sheetIndex);
        final BookView view = bookView;
        if (view.isScrollMode() && !view.verticalScroll) {
            final float width = getSheetSize(sheetIndex).width * getScale();
            final int pageWidth = pageSize.width;
            if (pageWidth > width) {
                x = (pageWidth - width) / 2f + x;
            } else if ((rightToLeft && rightDirection) || (!rightToLeft && !rightDirection)) {
                if (pageWidth < width) x += pageWidth - width;
            }
        }
        return x;
    }

    /**
     * Vertical counterpart: short sheets are centred, and tall sheets reached with rightDirection
     * false are shifted so their bottom edge meets the viewport bottom.
     */
    public final float getSheetPositionY(int sheetIndex, boolean rightDirection)
    {
        float y = getSheetOffsetY(sheetIndex);
        final BookView view = bookView;
        if (view.isScrollMode() && view.verticalScroll) {
            final float height = getSheetSize(sheetIndex).height * getScale();
            final int pageHeight = pageSize.height;
            if (pageHeight > height) {
                y = (pageHeight - height) / 2f + y;
            } else if (!rightDirection) {
                y += pageHeight - height;
            }
        }
        return y;
    }

    /**
     * Page mode only: compares the sheet's first page aspect ratio with the viewport's. A page of
     * 1200x800 (1.5) on a 1080x1920 viewport (0.5625) marked HORIZONTAL gets FIT_HEIGHT. An
     * orientation that does not match the device returns null.
     */
    @Nullable
    public final BookView.ScaleType getScaleTypeFor(@NonNull Sheet sheet)
    {
        final BookView view = bookView;
        if (view.isScrollMode()) return null;

        // 現在のページサイズを取得
        final int id = sheet.pageId(0);
        Size size = null;
        for (Page page : sheet.pages) {
            if (page.matchesIndex(id)) {
                size = page.getSize();
                break;
            }
        }

        final SheetItem item = getSheetItem(id);
        if (item != null && size != null) {
            if ((item.orientation == AccessOrientation.LANDSCAPE && !view.isLandscape()) ||
                    (item.orientation == AccessOrientation.PORTRAIT && view.isLandscape())) {
                return null;
            }

            // 縦横比を計算
            final float w = (float) size.width / size.height;
            final float h = (float) pageSize.width / pageSize.height;

            // 拡張仕様に応じて、拡大方向の縦横を変更
            if (item.scroll == AccessScroll.HORIZONTAL) {
                return w > h ? BookView.ScaleType.FIT_HEIGHT : null;
            } else if (item.scroll == AccessScroll.VERTICAL) {
                return w < h ? BookView.ScaleType.FIT_WIDTH : null;
            } else if (item.scroll == AccessScroll.BOTH) {
                return w > h ? BookView.ScaleType.FIT_HEIGHT : w < h ? BookView.ScaleType.FIT_WIDTH : null;
            }
        }
        return null;
    }

    /**
     * Returns the first item whose CFI matches the key, or -1.
     */
    public final int indexOfKey(@NonNull String key)
    {
        for (int i = 0, len = sheetItems.size(); i < len; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null && item.pageItem.getCfi().matchesCfi(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Query and fragment are stripped, then an exact match is tried. After that both sides are
     * compared in ASCII URI form, so a raw and a percent-encoded spelling of the same path match;
     * strings that cannot be parsed as URIs are compared unchanged.
     */
    public final int indexOfLocation(@NonNull String location)
    {
        location = StringUtils.stripQueryAndFragment(location);
        for (int i = 0, len = sheetItems.size(); i < len; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null && location.equals(item.pageItem.getLocation())) {
                return i;
            }
        }
        try {
            location = new URI(location).toASCIIString();
        } catch (URISyntaxException ignored) {
        }
        for (int i = 0, len = sheetItems.size(); i < len; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null) {
                String l = item.pageItem.getLocation();
                try {
                    l = new URI(l).toASCIIString();
                } catch (URISyntaxException ignored) {
                }
                if (location.equals(l)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Up to two statuses per sheet; pages without a status are left out.
     */
    @NonNull
    public final ArrayList<BookView.PageStatus> getPageStatuses()
    {
        final ArrayList<BookView.PageStatus> statuses = new ArrayList<>();
        for (Sheet sheet : sheets) {
            BookView.PageStatus status;
            status = getPageStatus(sheet, sheet.pageId(0));
            if (status != null) statuses.add(status);
            status = getPageStatus(sheet, sheet.pageId(1));
            if (status != null) statuses.add(status);
        }
        return statuses;
    }

    /**
     * Scroll mode collects pages from every sheet, page mode only from the center. The list is
     * never empty, because currentIndex is added when nothing was found.
     */
    @NonNull
    public final ArrayList<Integer> getVisibleIndices()
    {
        final ArrayList<Integer> all = new ArrayList<>(2);

        final boolean forAll = bookView.isScrollMode();
        if (forAll) {
            for (Sheet sheet : sheets) {
                int id = sheet.pageIdAt(0);
                if (id >= 0) all.add(id);
                id = sheet.pageIdAt(1);
                if (id >= 0) all.add(id);
            }
        } else {
            Sheet sheet = sheets[4];
            int id = sheet.pageId(0);
            if (id >= 0) all.add(id);
            id = sheet.pageId(1);
            if (id >= 0) all.add(id);
        }

        if (all.isEmpty()) {
            all.add(currentIndex);
        }

        return all;
    }

    /**
     * Returns null unless the viewport size is known, the page has a size (loaded tile size, or
     * the default size of a blank page) and the scaled sheet shows a non-empty page rectangle that
     * meets the viewport.
     */
    @Nullable
    public final BookView.PageStatus getPageStatus(@NonNull Sheet sheet, int pageIndex)
    {
        final SheetItem item = getSheetItem(pageIndex);
        if (item == null) return null;

        final Size defaultSize = pageSize;
        Size longEdges = null;
        for (Page page : sheet.pages) {
            if (page.matchesIndex(pageIndex)) {
                if (page.isItem()) {
                    longEdges = page.tiledLayer.loadedSize;
                } else {
                    if (page.contentState == Page.ContentState.BLANK) {
                        longEdges = page.defaultSize;
                    }
                }
                break;
            }
        }

        RectF frame = null;
        if (sheet.isScaled) {
        SHEET:
            for (Page page : sheet.pages) {
                if (page.matchesIndex(pageIndex)) {
                    final float w = page.getScaledWidth(false);
                    final float h = page.getScaledHeight(false);
                    if (w == 0 || h == 0) {
                        frame = null;
                        break SHEET;
                    }
                    final float left = page.getScratchX();
                    final float top = page.tiledLayer.scratchPoint.y;
                    final float right = left + w;
                    final float bottom = top + h;
                    if (sheet.intersectsViewport(left, top, right, bottom)) {
                        frame = new RectF(left, top, right, bottom);
                        break SHEET;
                    }
                }
            }
        }

        if (defaultSize == null || longEdges == null || frame == null) {
            return null;
        }

        final Image image = sheet.getImage(pageIndex);
        final Image[] errorImages = bookView.errorImages;
        // errorIndex is the position of the page's image in errorImages, matched by identity, or
        // -1.
        int errorIndex = -1;
        if (image != null && errorImages != null) {
            for (int i = 0; i < errorImages.length; i++) {
                if (image == errorImages[i]) {
                    errorIndex = i;
                    break;
                }
            }
        }

        final PageItem pageItem = item.pageItem;
        final ClickableMap clickableMap = pageItem.getClickableMap();
        final ArrayList<RectF> boundsList;
        if (clickableMap != null) {
            boundsList = new ArrayList<>();
            // Anchors without bounds are skipped, so the list may be shorter than the anchor list.
            for (ClickableMap.Anchor anchor : clickableMap.anchors) {
                final RectF bounds = anchor.getBounds();
                if (bounds != null) {
                    boundsList.add(bounds);
                }
            }
        } else {
            boundsList = new ArrayList<>();
        }
        return new BookView.PageStatus(pageItem.getKey(), pageIndex, errorIndex, defaultSize, longEdges, frame, boundsList, item instanceof BlankSheetItem);
    }

    /**
     * In spread mode this returns the sheet index of the current item, not an item index.
     */
    public final int getCurrentPageIndex()
    {
        return bookView.isSpreadFitWidth() ? getSheetIndex(currentIndex) : currentIndex;
    }

    /**
     * With three sheets and gap 20, the total is 40; a single sheet gives 0.
     */
    public final int getTotalGap()
    {
        return (getSheetCount() - 1) * bookView.getPageGap();
    }

    /**
     * Stores the new scroll position. Staying on the same sheet, and with forced also on the same
     * item, only re-arranges in scroll mode; any other move rotates the ring so the target's sheet
     * reaches slot 4, updates the index and re-arranges. Listeners are notified after the lock is
     * released.
     */
    public final void setScrollPosition(float x, float y, int pageIndex, boolean forced)
    {
        final boolean sheetChanged;

        final float previousOffset = getOffset();
        synchronized (lock) {
            scrollX = x;
            scrollY = y;

            if (isReady() && getSheetIndex(currentIndex) == getSheetIndex(pageIndex) && (!forced || currentIndex == pageIndex)) {
                if (bookView.isScrollMode()) {
                    arrangeSheets(forced);
                }
                sheetChanged = false;
            } else {
                int shift = getSheetIndex(pageIndex) - getSheetIndex(currentIndex);
                // The sign flip matches arrangeSheets, which puts later sheets in low slots only
                // for horizontal left-to-right; moving forward one sheet then brings slot 3 to the
                // center, or slot 5 in the other layouts.
                if (bookView.verticalScroll || rightToLeft) shift = -shift;

                // Rotate the sheet ring so that the target page lands on the center sheet
                final int modulus = sheets.length;
                if (modulus != 0) {
                    // Cycle rotation: each sheet moves from slot j to (j + shift) mod 9 by
                    // following cycles until all nine have moved. With shift 1, slot 0 goes to 1
                    // and slot 8 to 0; with shift -2, the modulus makes it 7.
                    int shiftIndex = shift % modulus;
                    if (shiftIndex < 0) shiftIndex += modulus;
                    if (shiftIndex != 0) {
                        int moved = 0;
                        int start = 0;
                        while (moved < modulus) {
                            Sheet sheet = sheets[start];
                            int j = start;
                            while (true) {
                                j += shiftIndex;
                                if (j >= modulus) j -= modulus;
                                final Sheet sheetToShift = sheets[j];
                                sheets[j] = sheet;
                                moved++;
                                if (j == start) {
                                    start++;
                                    break;
                                }
                                sheet = sheetToShift;
                            }
                        }
                    }
                }
                sheetChanged = updateCurrentIndex(pageIndex);
                arrangeSheets(forced);
            }

            // After a move that started aligned in page mode, the sheets are re-laid with the
            // keepScale setting; a non-forced move leaves the center out, so its pan is kept.
            if (previousOffset == 0 && !bookView.isScrollMode()) {
                for (Sheet sheet : sheets) {
                    if (forced || !isCenterSheet(sheet)) {
                        updateSheet(sheet, bookView.keepScale);
                    }
                }
            }

            // Every sheet gets the new scroll offset as its margin, so all slots move together
            // during a drag.
            final float rawOffsetX = getOffsetX();
            final float rawOffsetY = getOffsetY();
            for (Sheet sheet : sheets) {
                sheet.marginLeft = rawOffsetX;
                sheet.marginTop = rawOffsetY;
                sheet.updatePositions();
            }
        }

        final BookView view = bookView;
        final BookView.SpringBackManager manager = view.springBackManager;
        final BookPager pager = view.pager;
        // The spring-back start page is only reset once page mode comes to rest on a sheet.
        if (BookView.isPagerUsable(pager) && !view.isScrollMode() && pager.getOffset() == 0f) {
            manager.startPage = pager.getCurrentPageIndex();
        }

        if (sheetChanged) {
            view.notifyPageChangedListeners();
        }
    }

    public final void cancelTiles()
    {
        // When tiles are loading, every dispatcher is flagged to quit and interrupted, the queue
        // is cleared and all tiled layers are refreshed; the flag is cleared in either case.
        if (loadingTiles) {
            final TileLoader loader = tileLoader;
            for (Dispatcher dispatcher : loader.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true;
                    dispatcher.interrupt();
                }
            }
            loader.tileQueue.clear();
            for (Sheet sheet : sheets) {
                for (Page page : sheet.pages) {
                    page.tiledLayer.refresh();
                }
            }
        }
        loadingTiles = false;
    }

    /**
     * The preservation flag is passed through unchanged to every sheet's forced tile refresh.
     */
    public final void setSheetsDirty(boolean preservation)
    {
        for (Sheet sheet : sheets) {
            sheet.refreshTilesForced(preservation);
        }
    }
}
