/*
 * Lays out a book's chapters one at a time, starting at a chosen chapter and alternating outward
 * after and before it, and builds a PaginatedEPUBContent from them. Each step posts a message to a
 * handler on the rendering looper. A fixed-layout chapter becomes one page at once, while a
 * reflowable one is summarized by the rendering controller and split into page rectangles in the
 * callback. Both paths number the pages and assign physical sides relative to the current first
 * and last pages, then add the chapter at the front or back. The content is published once it has
 * a sheet, and the next chapter is requested until the iterator runs out or pagination is
 * cancelled.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.rendering.LogicalPageSide;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;

import java.net.URI;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Logic to calculate page breaks and provide a PaginatedEPUBContent object.
 */
class StandardPaginator extends Paginator {

    /**
     * Layout of the chapter being paginated; requestChapterLayout replaces it before each handler
     * message, and both the handler and the render callback read it.
     */
    private ChapterLayout chapterLayout;

    private final ScatteringListIterator<Chapter> chapterIterator;
    /**
     * Created lazily by ensureContent; every caller runs ensureDirection first, so the content
     * never receives a null direction.
     */
    private PaginatedEPUBContent paginatedContent;
    private PageProgressionDirection progressionDirection2;
    private PaginationType paginationType;

    /**
     * Lowest- and highest-indexed pages added so far; computePageIndex and computePageSides
     * continue numbering and side alternation from these two pages.
     */
    private EPUBPage firstPage;
    private EPUBPage lastPage;

    private final Handler handler;
    private final ResultCallback<Renderer.RenderingSummary> renderCallback;

    protected StandardPaginator(Starter starter) {
        super(starter);

        // Runs on the rendering looper; the message carries no data because the chapter to process
        // is held in chapterLayout.
        handler = new Handler(RenderingController.getRenderingLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!chapterLayout.reflowable) {
                    // non-reflowable chapters are not summarized or split:
                    // generate a PaginatedChapter for the whole chapter
                    ensureDirection(true);
                    ensureContent();
                    PaginatedChapter$Builder builder = new PaginatedChapter$Builder();
                    builder.callback = paginatedContent;
                    builder.renderingController = renderingController;
                    builder.layout = chapterLayout;
                    builder.renderingSummary = null;
                    builder.firstPageIndex = computePageIndex(1);
                    // A single page with a null rectangle stands for the whole unsplit chapter.
                    builder.pageRects = new Rect[] { null };
                    builder.pageSides = computePageSides(1);
                    builder.progressionDirection = progressionDirection2;
                    // A zero colour is never passed on here; it becomes opaque white (-1).
                    builder.backgroundColor = backgroundColor != 0 ? backgroundColor : -1;
                    builder.loadingImage = loadingImageBuilder;
                    builder.dropShadowSet = dropShadowSet;
                    addChapter(builder.build());
                    notifyContentReady(false);
                    // Each finished chapter triggers the next request, so layout proceeds as a
                    // chain rather than a loop.
                    requestChapterLayout();
                } else {
                    render();
                }
            }

            /** Request a rendering summary for the current chapter layout. */
            private void render() {
                RenderingParameter renderingParameter = chapterLayout.renderingParameter;
                // A null pagination type falls back to RIGHT_TO_LEFT.
                PaginationType layoutType = !chapterLayout.reflowable ? PaginationType.NONE
                        : paginationType != null ? paginationType : PaginationType.RIGHT_TO_LEFT;
                renderingController.renderSummary(renderingParameter, layoutType, renderCallback);
            }
        };

        renderCallback = new ResultCallback<Renderer.RenderingSummary>() {
            @Override
            public final void onResult(final Renderer.RenderingSummary summary) {
                // A missing summary ends the whole chain, because no further chapter is requested.
                if (summary == null) {
                    cancelPagination();
                    return;
                }
                final Rect[] rects;
                final int len;
                // The summary's vertical flag matters only if the constructor left the direction
                // unset.
                ensureDirection(summary.vertical);
                ensureContent();
                rects = chapterLayout.splitRects(summary);
                len = rects.length;

                PaginatedChapter$Builder builder = new PaginatedChapter$Builder();
                builder.callback = paginatedContent;
                builder.renderingController = renderingController;
                builder.layout = chapterLayout;
                builder.renderingSummary = summary;
                // The page count must be known first, because a chapter added in front gets
                // indices that end just below the current first page.
                builder.firstPageIndex = computePageIndex(len);
                builder.pageRects = rects;
                builder.pageSides = computePageSides(len);
                builder.progressionDirection = progressionDirection2;
                // Unlike the fixed-layout path, the colour is passed through unchanged, zero
                // included.
                builder.backgroundColor = backgroundColor;
                builder.loadingImage = loadingImageBuilder;
                builder.dropShadowSet = dropShadowSet;
                addChapter(builder.build());
                notifyContentReady(false);
                requestChapterLayout();
            }
        };

        int chapterIndex = 0;
        // The chapter named by extraState is used only when no page limit is given. A
        // fragment is dropped before matching, and a URI with no match falls back to chapter 0.
        if (starter.maxPageCount <= 0) {
            URI startUri = Utils.toUri(starter.extraState);
            if (startUri != null) {
                int i = Utils.indexOfChapter(Utils.stripFragment(startUri), starter.chapters);
                if (i >= 0) {
                    chapterIndex = i;
                }
            }
        }
        chapterIterator = new ScatteringListIterator<Chapter>(chapters, chapterIndex);

        // Only these two directions are mapped; any other value, or null, leaves both fields null
        // until ensureDirection fills them on the first result.
        if (progressionDirection != null) {
            switch (progressionDirection) {
                case LEFT_TO_RIGHT:
                    progressionDirection2 = PageProgressionDirection.LEFT_TO_RIGHT;
                    paginationType = PaginationType.TOP_TO_BOTTOM;
                    break;
                case RIGHT_TO_LEFT:
                    progressionDirection2 = PageProgressionDirection.RIGHT_TO_LEFT;
                    paginationType = PaginationType.RIGHT_TO_LEFT;
                    break;
            }
        }
    }

    /**
     * Sets {@link #progressionDirection2} and {@link #paginationType} to default values if the
     * direction has not been set yet.
     */
    private void ensureDirection(boolean vertical) {
        // Acts only while the direction is unset, so a direction fixed in the constructor is kept;
        // both branches choose RIGHT_TO_LEFT.
        if (progressionDirection2 == null) {
            if (vertical) {
                progressionDirection2 = PageProgressionDirection.RIGHT_TO_LEFT;
                paginationType = PaginationType.RIGHT_TO_LEFT;
            } else {
                progressionDirection2 = PageProgressionDirection.RIGHT_TO_LEFT;
                paginationType = PaginationType.RIGHT_TO_LEFT;
            }
        }
    }

    @Override
    protected final void paginate() {
        // With no chapters, the content is published at once as complete and no layout is
        // requested.
        if (chapters.isEmpty()) {
            // A book without chapters.
            ensureDirection(true);
            ensureContent();
            notifyContentReady(true);
        } else {
            // Prepares the side cache for this parameter and chapter count before the first
            // chapter is laid out.
            cache.getOrGrowSides(parameter, chapters.size());
            requestChapterLayout();
        }
    }

    @Override
    public final boolean isCancelled() {
        // Pagination also counts as cancelled once the content reports all chapters loaded, which
        // is how requestChapterLayout ends a finished chain.
        return super.isCancelled() || paginatedContent != null && paginatedContent.allChaptersLoaded;
    }

    private void requestChapterLayout() {
        if (isCancelled()) {
            cancelPagination();
            return;
        }

        // After a forward step the next try is backward, and the reverse after a backward step,
        // with the other direction as fallback, so layout alternates outward from the start.
        // Example: four chapters starting at 2 are laid out as 2, 1, 3, 0; then both moves fail
        // and the chain stops.
        boolean hasMore = chapterIterator.moved
            ? chapterIterator.movePrevious() || chapterIterator.moveNext()
            : chapterIterator.moveNext() || chapterIterator.movePrevious();
        if (hasMore) {
            chapterLayout = new ChapterLayout(parameter,
                    chapterIterator.chapters.get(chapterIterator.currentIndex()), null);
            handler.sendEmptyMessage(0);
        }
    }

    /** Compute the page index of the first page to be added. */
    private int computePageIndex(int newChapterLen) {
        // Forward chapters continue after the last page, and backward ones end just before the
        // first. Example: with a first page at index 0, a 3-page chapter inserted in front gets
        // indices -3 to -1.
        return chapterIterator.moved
                ? lastPage != null ? lastPage.pageIndex + 1 : 0
                : firstPage != null ? firstPage.pageIndex - newChapterLen : 0;
    }

    private PhysicalPageSide[] computePageSides(int newChapterLen) {
        PhysicalPageSide[] sides;

        // A side fixed by the chapter's layout takes precedence over any side inferred from
        // neighbours or the cache.
        if (chapterLayout.physicalSide != null) {
            sides = createSideArray(chapterLayout.physicalSide, newChapterLen);

        } else if (chapterIterator.moved ? lastPage != null : firstPage != null) {
            // Infer the sides for the new chapter from the sides of adjacent page.
            PhysicalPageSide adjacentSide = toPhysicalSide(chapterIterator.moved ? lastPage :
                firstPage, chapterIterator.moved);
            if (chapterIterator.moved) {
                sides = createSideArray(adjacentSide, newChapterLen);
            } else {
                // Fill from the last page of the new chapter backwards.
                sides = new PhysicalPageSide[newChapterLen];
                // The new chapter's last page takes the side of the page just before the old first
                // page, and earlier pages alternate backward from it.
                for (int i = sides.length - 1; i >= 0; i--) {
                    sides[i] = adjacentSide;
                    adjacentSide = adjacentSide.opposite();
                }
            }

        } else {
            // Choose sides for the new chapter based on cache or default to VERSO first.
            int chapterIndex = chapterIterator.currentIndex();
            // Uses the first side cached for this chapter, and falls back to VERSO when there is
            // no entry or the cache is too short.
            LogicalPageSide[] cachedSides = cache.pageSides.get(parameter);
            LogicalPageSide firstLogicalSide;
            if (cachedSides != null && cachedSides.length > chapterIndex) {
                firstLogicalSide = cachedSides[chapterIndex];
            } else {
                firstLogicalSide = null;
            }
            if (firstLogicalSide == null) {
                firstLogicalSide = LogicalPageSide.VERSO;
            }
            sides = createSideArray(PhysicalPageSide.toPhysical(firstLogicalSide, progressionDirection2),
                    newChapterLen);
        }

        assert sides.length == newChapterLen;

        // The first page's logical side is stored per chapter for this parameter; an empty chapter
        // records nothing.
        if (newChapterLen > 0) {
            LogicalPageSide firstSide = sides[0].toLogical(progressionDirection2);
            cache.setPageSide(parameter, chapterIterator.currentIndex(), firstSide);
        }
        return sides;
    }

    /**
     * @param versoFirst If the page is a spread, which side is first in progression direction?
     * @return Physical page side of the page adjacent to this page.
     */
    private PhysicalPageSide toPhysicalSide(EPUBPage page, boolean versoFirst) {
        final LogicalPageSide logicalSide;
        // The neighbour takes the opposite logical side. For a spread it depends on the direction
        // of travel: with versoFirst true the neighbour is VERSO, otherwise RECTO.
        switch (page.logicalSide) {
            case SPREAD:
                logicalSide = versoFirst ? LogicalPageSide.VERSO : LogicalPageSide.RECTO;
                break;
            case RECTO:
                logicalSide = LogicalPageSide.VERSO;
                break;
            case VERSO:
                logicalSide = LogicalPageSide.RECTO;
                break;
            default:
                throw new AssertionError();
        }

        return PhysicalPageSide.toPhysical(logicalSide, progressionDirection2);
    }

    /**
     * @param firstSide physical side of the page with the lower index
     * @return array of alternating physical page sides
     */
    private static PhysicalPageSide[] createSideArray(PhysicalPageSide firstSide, int len) {
        PhysicalPageSide[] sides = new PhysicalPageSide[len];
        PhysicalPageSide side = firstSide;
        // Example: a starting side and a length of 3 give that side, its opposite, then the
        // starting side again.
        for (int i = 0; i < sides.length; i++) {
            sides[i] = side;
            side = side.opposite();
        }
        return sides;
    }

    private void addChapter(final PaginatedChapter chapter) {
        // Head and tail count as complete once the iterator has no chapters left on that side;
        // these flags go to loadSheets after every addition.
        boolean loadHead = !chapterIterator.hasPrevious();
        boolean loadTail = !chapterIterator.hasNext();
        if (chapterIterator.moved) {
            // moving in normal progression direction
            paginatedContent.addChapter(chapter);
            paginatedContent.loadSheets(loadHead, loadTail);
            lastPage = chapter.getLastPage();
            if (firstPage == null) {
                firstPage = chapter.getFirstPage();
            }
        } else {
            // moving backward: insert the chapter in front
            paginatedContent.paginatedChapters.add(0, chapter);
            paginatedContent.addPages(Utils.reverseIterator(chapter.pages));
            paginatedContent.prefetchChapters();
            paginatedContent.processPendingBrokers();
            paginatedContent.loadSheets(loadHead, loadTail);
            firstPage = chapter.getFirstPage();
            if (lastPage == null) {
                lastPage = chapter.getLastPage();
            }
        }
    }

    private void ensureContent() {
        if (paginatedContent == null) {
            paginatedContent = new PaginatedEPUBContent(progressionDirection2, chapters,
                    maxPageCount, renderingController, parameter.pageViewType != null);
        }
    }

    private void notifyContentReady(boolean allChaptersLoaded) {
        // The result is published only once: later calls return after the broker is done, and a
        // partial book waits until it has at least one sheet.
        if (resultBroker.isDone() || !allChaptersLoaded && paginatedContent.sheets.sheets.size() == 0) {
            return;
        }
        PaginatedEPUBContentProxy content = new PaginatedEPUBContentProxy(paginatedContent, publication,
                looper, RenderingController.getRenderingLooper());
        resultBroker.setValue(content);
    }

    private void cancelPagination() {
        // Sheets are loaded with both head and tail flags set, so content already added is still
        // laid out into sheets.
        resultBroker.cancel(false);
        if (paginatedContent != null) {
            paginatedContent.loadSheets(true, true);
        }
    }

    /**
     * An iterator that moves in both directions starting from a given index.
     */
    private static final class ScatteringListIterator<T> {
        final List<T> chapters;

        /**
         * Chapters from lowIndex up to highIndex - 1 have been visited; both start at the start
         * index, so nothing has been visited yet.
         */
        private int lowIndex;

        private int highIndex;

        /**
         * <dl>
         *     <dt>true:</dt>
         *     <dd>The last item visited was yielded from {@link #moveNext()}.</dd>
         *     <dt>false:</dt>
         *     <dd>The last item visited was yielded from {@link #movePrevious()} or this
         *     iterator has not moved.</dd>
         * </dl>
         */
        boolean moved;

        public ScatteringListIterator(List<T> chapters, int startIndex) {
            if (chapters == null) {
                throw new NullPointerException();
            } else if (startIndex < 0 || chapters.size() < startIndex) {
                throw new NoSuchElementException();
            }
            this.chapters = chapters;
            lowIndex = startIndex;
            highIndex = startIndex;
            moved = false;
        }

        public final int currentIndex() {
            // After moveNext the current item is the one just passed, at highIndex - 1; after
            // movePrevious, or before any move, it is lowIndex.
            return moved ? highIndex - 1 : lowIndex;
        }

        public final boolean hasNext() {
            return highIndex < chapters.size();
        }

        public final boolean hasPrevious() {
            return lowIndex > 0;
        }

        final boolean moveNext() {
            if (!hasNext()) {
                return false;
            }
            highIndex++;
            moved = true;
            return true;
        }

        final boolean movePrevious() {
            if (hasPrevious()) {
                lowIndex--;
                moved = false;
                return true;
            } else {
                return false;
            }
        }
    }
}
