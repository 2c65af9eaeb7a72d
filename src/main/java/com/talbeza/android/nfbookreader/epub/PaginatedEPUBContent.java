/*
 * Collects paginated chapters into one list of sheets, laid out by the page progression direction,
 * and answers page and chapter lookups against that list. Chapters arrive through addChapter, and
 * addPages places their pages into the SheetList. The SheetList keeps an unpaired recto at the
 * head and an unpaired verso at the tail until loadSheets flushes that end and marks it finalized.
 * Requests that map a URI, CFI or chapter index to a page arrive as TaskBrokers: handleBroker
 * answers the ones it can, and the rest wait in pendingBrokers and are retried after each new
 * chapter and after finalization. Events go to contentListener, and prefetchChapters passes the
 * current chapter and its neighbours to the rendering controller.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageNoManager;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.SearchManager;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.LogicalPageSide;
import com.talbeza.android.nfbookreader.rendering.PaginatedContent;
import com.talbeza.android.nfbookreader.rendering.Sheet;
import com.talbeza.android.nfbookreader.rendering.SheetFactory;
import com.talbeza.android.nfbookreader.rendering.SheetList;
import com.talbeza.util.epub.cfi.CFIParser;
import com.talbeza.util.epub.cfi.CFISyntaxException;
import com.talbeza.util.epub.cfi.Step;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class represents pagination result of a Publication.
 * Instances of this class must be created and used on a single Looper thread.
 */
final class PaginatedEPUBContent extends PaginatedContent implements EPUBSearchManager.ChapterManager, PaginatedChapter$Callback {

    /**
     * Cap on the pages admitted, where pages already in sheets and pending pages both count; a
     * constructor argument of zero or less becomes Integer.MAX_VALUE, so in practice there is no
     * cap.
     */
    private final int maxPageCount;
    final PageProgressionDirection direction;
    private final RenderingController renderingController;
    private final List<Chapter> chapters;
    final List<PaginatedChapter> paginatedChapters;
    private PaginatedChapter currentChapter;
    final SheetList<EPUBPage> sheets;
    final EPUBSearchManager searchManager;
    /**
     * Brokers that handleBroker could not answer yet, kept in arrival order and retried by
     * processPendingBrokers, which removes each one once it is handled.
     */
    final List<TaskBroker<Serializable, Integer>> pendingBrokers = new ArrayList<TaskBroker<Serializable, Integer>>();
    boolean allChaptersLoaded;

    public PaginatedEPUBContent(PageProgressionDirection direction, List<Chapter> chapters,
            int maxPageCount, RenderingController renderingController, boolean needsBlankPages) {
        super();
        // Example: maxPageCount 0 becomes Integer.MAX_VALUE, so the pageCount >= maxPageCount test
        // in addPages cannot trigger before the int range runs out.
        if (maxPageCount <= 0) {
            maxPageCount = Integer.MAX_VALUE;
        }
        this.direction = direction;
        boolean topIsRecto;
        // topIsRecto goes to the sheet factory: true for left-to-right and top-to-bottom, false
        // for right-to-left; any other direction value fails with AssertionError.
        switch (direction) {
        case LEFT_TO_RIGHT:
        case TOP_TO_BOTTOM:
            topIsRecto = true;
            break;
        case RIGHT_TO_LEFT:
            topIsRecto = false;
            break;
        default:
            throw new AssertionError();
        }
        SheetFactory.StandardSheetFactory sheetFactory = new SheetFactory.StandardSheetFactory(topIsRecto, needsBlankPages);
        this.sheets = new SheetList<EPUBPage>(new EPUBSheetFactory(sheetFactory));
        this.chapters = chapters;
        final int chapterCount = chapters.size();
        this.paginatedChapters = new ArrayList<PaginatedChapter>(chapterCount);
        this.maxPageCount = maxPageCount;
        this.renderingController = renderingController;
        this.searchManager = new EPUBSearchManager(this);
        // contentListener is read each time a sheet is added, so a listener installed after
        // construction, as the proxy does, still receives every later sheet.
        this.sheets.listener = new SheetList.NewSheetListener<EPUBPage>() {
            @Override
            public void onSheetAdded(Sheet sheet) {
                ContentListener callback = contentListener;
                if (callback != null) {
                    callback.onSheetAdded(PaginatedEPUBContent.this, sheet);
                }
            }
        };
        // No chapter to paginate
        if (chapters.isEmpty()) {
            // With no chapters, addChapter is never expected to run, so both ends are finalized
            // right away and the listener gets onContentReady for an empty book.
            loadSheets(true, true);
        }
    }

    /**
     * The chapter joins paginatedChapters before its pages are placed, so getChapter and broker
     * lookups can already find it. Prefetch hints are then refreshed, and pending brokers are
     * retried because some may have been waiting for exactly this chapter.
     */
    public void addChapter(PaginatedChapter chapter) {
        this.paginatedChapters.add(chapter);
        addPages(chapter.pages.iterator());
        prefetchChapters();
        processPendingBrokers();
    }

    /**
     * Page numbers must stay contiguous. A page may extend the range by one at either end, or pair
     * with a pending recto or verso that has the same number; any other number throws
     * IllegalArgumentException. Once the cap is reached, both ends are finalized and the rest of
     * the iterator is left unread.
     */
    final void addPages(Iterator<EPUBPage> i) {
        while (i.hasNext()) {
            SheetList<EPUBPage> sheets = this.sheets;
            // Pending pages are not in a sheet yet, so they are counted here. Example: with cap
            // 10, nine pages in sheets plus a pending verso make 10, so loading stops before the
            // next page is taken.
            int pageCount = sheets.getPageCount();
            if (sheets.pendingRecto != null) {
                pageCount += 1;
            }
            if (sheets.pendingVerso != null) {
                pageCount += 1;
            }
            if (pageCount >= maxPageCount) {
                loadSheets(true, true);
                break;
            }

            EPUBPage page = (EPUBPage)i.next();
            sheets = this.sheets;

            LogicalPageSide side = page.logicalSide;
            if (page == null) { throw new NullPointerException(); }
            if (side == null) { throw new NullPointerException(); }

            int pageNo = page.getPageNumber();
            // The head of the range is the pending recto if there is one, else the first sheet's
            // first index, else the pending verso; lastPageNo mirrors this from the tail.
            // Integer.MIN_VALUE in both means nothing has been placed yet.
            int firstPageNo;
            if (sheets.pendingRecto != null) {
                firstPageNo = sheets.pendingRecto.getPageNumber();
            } else if (!sheets.sheets.isEmpty()) {
                firstPageNo = sheets.sheets.getFirst().getFirstIndex();
            } else if (sheets.pendingVerso != null) {
                firstPageNo = sheets.pendingVerso.getPageNumber();
            } else {
                firstPageNo = Integer.MIN_VALUE;
            }
            int lastPageNo;
            if (sheets.pendingVerso != null) {
                lastPageNo = sheets.pendingVerso.getPageNumber();
            } else if (!sheets.sheets.isEmpty()) {
                lastPageNo = sheets.sheets.getLast().getLastIndex();
            } else if (sheets.pendingRecto != null) {
                lastPageNo = sheets.pendingRecto.getPageNumber();
            } else {
                lastPageNo = Integer.MIN_VALUE;
            }

            if (firstPageNo == Integer.MIN_VALUE) {      // first page
                assert lastPageNo == Integer.MIN_VALUE;

                // For the very first page, a verso or recto waits as pending so it can pair with a
                // neighbour, while a spread page becomes its own sheet. Any other side falls
                // through to the range checks.
                switch (side) {
                case VERSO:     sheets.pendingVerso = page; continue;
                case RECTO:     sheets.pendingRecto = page; continue;
                case SPREAD:    sheets.prependSheet(sheets.factory.createSheet(page));  continue;
                default:        break;
                }
            }

            // Example: with pages 5..8 placed, page 4 is prepended and page 3 throws; by the same
            // rule below, page 9 is appended and page 10 throws.
            if (pageNo < firstPageNo) {
                if (pageNo < firstPageNo - 1) { throw new IllegalArgumentException("too small page number"); }
                sheets.prependPage(page, side);
                continue;
            }

            if (pageNo > lastPageNo) {
                if (pageNo > lastPageNo + 1) { throw new IllegalArgumentException("too large page number"); }
                sheets.appendPage(page, side);
                continue;
            }

            // A page that repeats the first number is accepted only as a verso matching the
            // pending recto, and prependPage pairs the two into a sheet. The lastPageNo check
            // below mirrors this with a recto against the pending verso.
            if (pageNo == firstPageNo) {
                if (sheets.pendingRecto != null) {
                    assert pageNo == sheets.pendingRecto.getPageNumber();
                    if (side == LogicalPageSide.VERSO) {    // construct a sheet using a verso page
                        sheets.prependPage(page, side);
                        continue;
                    }
                }
            }

            if (pageNo == lastPageNo) {
                if (sheets.pendingVerso != null) {
                    assert pageNo == sheets.pendingVerso.getPageNumber();
                    if (side == LogicalPageSide.RECTO) {    // construct a sheet using a recto page
                        sheets.appendPage(page, side);
                        continue;
                    }
                }
            }
            // Otherwise, a page already exists that has the same page number.
            throw new IllegalArgumentException("a page already exists that has the same page number");
        }
    }

    /**
     * Each end is finalized at most once. head and tail are reassigned to say whether this call
     * actually finalized that end, so a repeated call flushes nothing and fires no listener
     * events.
     */
    public final void loadSheets(boolean head, boolean tail) {
        if (head) {
            head = !this.sheets.headFinalized;
            if (head) {
                this.sheets.flushRecto();
                this.sheets.headFinalized = true;
            }
        }
        if (tail) {
            tail = !this.sheets.tailFinalized;
            if (tail) {
                this.sheets.flushVerso();
                this.sheets.tailFinalized = true;
            }
        }

        // Finalizing can make isSpread true, so brokers waiting for a not-yet-paginated chapter or
        // a chapter index get their answer here.
        if (head || tail) {
            if (this.sheets.isSpread()) {
                processPendingBrokers();
            }
            ContentListener c = this.contentListener;
            if (c != null) {
                c.onContentReady(this);  // invoked before onSheetRemoved()
                if (head) {
                    for (Sheet s : this.sheets) {
                        c.onSheetRemoved(this, s);
                    }
                }
            }
        }
    }

    /**
     * Scans from whichever end is nearer to pageNo, judged by the midpoint of the first and last
     * page numbers. Example: for pages 0..99 and pageNo 70, 70 > 49, so the scan starts at the
     * tail. Returns null for Integer.MIN_VALUE and for a number not covered by any sheet.
     */
    @Override
    public Sheet getSheet(int pageNo) {
        SheetList<EPUBPage> sheets = this.sheets;
        if (pageNo == Integer.MIN_VALUE) {
            return null;
        }
        if (pageNo <= (sheets.getFirstPageNo() + sheets.getLastPageNo()) / 2) {
            // search from the head
            ListIterator<Sheet> i = sheets.sheets.listIterator();
            while (i.hasNext()) {
                Sheet s = i.next();
                if (pageNo <= s.getLastIndex()) {
                    // The first sheet whose last index reaches pageNo is the only candidate; if
                    // its first index is above pageNo, no sheet covers that number.
                    return (pageNo >= s.getFirstIndex()) ? s : null;
                }
            }
            return null;
        }
        // search from the tail
        ListIterator<Sheet> i = sheets.sheets.listIterator(sheets.sheets.size());
        while (i.hasPrevious()) {
            Sheet s = i.previous();
            // Mirror of the head scan: the first sheet from the tail whose first index is at or
            // below pageNo is the only candidate.
            if (pageNo >= s.getFirstIndex()) {
                return (pageNo <= s.getLastIndex()) ? s : null;
            }
        }
        return null;
    }

    @Override
    public int findSheetIndex(Serializable input) throws IllegalArgumentException {
         throw new UnsupportedOperationException();
    }


    @Override
    public List<Index> getIndexes() {
        throw new UnsupportedOperationException();
    }

    /**
     * Linear scan of the loaded chapters. A chapter with no first or last page is skipped, and
     * null means no loaded chapter covers pageIndex.
     */
    @Override
    public PaginatedChapter getChapter(int pageIndex) {
        for (PaginatedChapter pc : this.paginatedChapters) {
            EPUBPage firstPage = pc.getFirstPage();
            EPUBPage lastPage = pc.getLastPage();
            if (firstPage != null && lastPage != null &&
                    firstPage.pageIndex <= pageIndex && lastPage.pageIndex >= pageIndex) {
                return pc;
            }
        }
        return null;
    }

    /**
     * Removal goes through the iterator, so handled brokers can leave the list during the loop
     * without a ConcurrentModificationException.
     */
    public void processPendingBrokers() {
        if (!this.pendingBrokers.isEmpty()) {
            for (Iterator<TaskBroker<Serializable, Integer>> i = this.pendingBrokers.iterator(); i.hasNext(); ) {
                if (handleBroker(i.next())) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Returns true when the broker has been answered or handed to a chapter that will answer it,
     * and false when it must wait. A URI input names a chapter path with an optional fragment or
     * epubcfi; an Integer input is an index into paginatedChapters; any other input gets
     * Integer.MIN_VALUE at once.
     */
    public boolean handleBroker(TaskBroker<Serializable, Integer> broker) {
        boolean brokerHandled;
        if (broker.input instanceof URI) {
            URI uri = Utils.toUri(broker.input);
            URI path = Utils.stripFragment(uri);
            String fragment = uri.getRawFragment();
            String cfi = uri.getFragment();
            // For an epubcfi fragment, the chapter is taken from the CFI itself, and it replaces
            // the URI path only when such a chapter exists.
            if (cfi != null && cfi.startsWith("epubcfi")) {
                Chapter c = findChapterByCfi(cfi);
                if (c != null) {
                    path = c.uri;
                }
            }
            // A path not among the publication's chapters fails at once. A known chapter that is
            // not paginated yet keeps waiting until isSpread reports true, and then it fails too.
            if (Utils.indexOfChapter(path, this.chapters) < 0) {   // no such a chapter
                broker.setValue(Integer.MIN_VALUE);
                brokerHandled = true;
            }
            else {
                int i = Utils.indexOfPaginatedChapter(path, this.paginatedChapters);
                if (i < 0) {   // not ready yet
                    brokerHandled = this.sheets.isSpread();      // all sheets are prepared, but no matching chapter => error
                    if (brokerHandled) {
                        broker.setValue(Integer.MIN_VALUE);
                    }
                }
                else {
                    PaginatedChapter c = this.paginatedChapters.get(i);
                    c.resolveFragment(fragment, cfi, new PageNoForwarder(broker));
                    brokerHandled = true;
                }
            }
        }
        else if (broker.input instanceof Integer) {
            // A chapter index is only answered once isSpread reports true; after that, an index
            // outside 0..size-1 gets Integer.MIN_VALUE.
            brokerHandled = this.sheets.isSpread();
            if (brokerHandled) {
                int chapterIndex = ((Integer)broker.input).intValue();
                if (chapterIndex < 0 || chapterIndex >= this.paginatedChapters.size()) {    // no such a chapter
                    broker.setValue(Integer.MIN_VALUE);
                }
                else {
                    PaginatedChapter c = this.paginatedChapters.get(chapterIndex);
                    c.resolveFragment(null, null, new PageNoForwarder(broker));
                }
            }
        }
        else {
            broker.setValue(Integer.MIN_VALUE);
            brokerHandled = true;
        }
        return brokerHandled;
    }

    /**
     * Takes the index of the second step of the parsed CFI path and returns the chapter whose
     * index equals it. Returns null when the path has fewer than two steps, when no chapter
     * matches, or when the CFI does not parse.
     */
    private Chapter findChapterByCfi(String cfi) {
        try {
            List<Step> pathSteps = CFIParser.parse(cfi).steps;
            if (pathSteps.size() > 1) {
                int chapterIndex = pathSteps.get(1).index;
                for (Chapter c : this.chapters) {
                    if (c.index == chapterIndex) {
                        return c;
                    }
                }
            }
        } catch (CFISyntaxException e) {
            // not a valid CFI
        }
        return null;
    }

    @Override
    public PageNoManager getPageNoManager() {
        return this.sheets;
    }

    @Override
    public SearchManager getSearchManager() {
        return this.searchManager;
    }

    @Override
    public PageProgressionDirection getPageProgressionDirection() {
        return this.direction;
    }

    @Override
    public int getPageIndexOffset() {
        // The first page number is only reported once the head is finalized, because a page could
        // still be prepended before then.
        return this.sheets.headFinalized ? this.sheets.getFirstPageNo() : Integer.MIN_VALUE;
    }

    /**
     * Moves one chapter in the logical direction among the loaded chapters; a direction other than
     * FORWARD or BACKWARD returns the same chapter. With flip it wraps around, otherwise it
     * returns null past either end. Example: three chapters, index 2 FORWARD gives 3, which
     * becomes 0 with flip and null without; an unknown chapter gives null.
     */
    @Override
    public PaginatedChapter getAdjacentChapter(PaginatedChapter chapter, LogicalDirection ld, boolean flip) {
        int i = paginatedChapters.indexOf(chapter);
        if (i < 0) { return null; }

        switch (ld) {
        case FORWARD:  i += 1; break;
        case BACKWARD: i -= 1; break;
        default:       break;
        }

        if (i < 0) {
            if (!flip) { return null; }
            i = paginatedChapters.size() - 1;
        }
        else if (i >= paginatedChapters.size()) {
            if (!flip) { return null; }
            i = 0;
        }
        return this.paginatedChapters.get(i);
    }

    /**
     * Reports as removed every sheet that overlaps the chapter's page index range. Example: for
     * range 10..14, a sheet 9..10 overlaps because 9 ≤ 14 and 10 ≥ 10. A chapter with no first or
     * last page reports nothing.
     */
    @Override
    public void onChapterChanged(PaginatedChapter chapter) {
        ContentListener callback = this.contentListener;
        if (callback != null) {
            EPUBPage firstPage = chapter.getFirstPage();
            EPUBPage lastPage = chapter.getLastPage();
            if (firstPage == null || lastPage == null) {
                return;
            }
            final int first = firstPage.pageIndex;
            final int last = lastPage.pageIndex;
            for (Sheet s : this.sheets) {
                if (s.getFirstIndex() <= last && s.getLastIndex() >= first) {
                    callback.onSheetRemoved(this, s);
                }
            }
        }
    }

    @Override
    public void onCustomViewShown(CustomViewListener.CustomViewContainer customView) {
        if (this.contentListener != null) {
            this.contentListener.onCustomViewAdded(customView);
        }
    }

    @Override
    public void onCustomViewHidden() {
        if (this.contentListener != null) {
            this.contentListener.onContentChanged();
        }
    }

    public void onSearchError(String message) {
        if (this.contentListener != null) {
            this.contentListener.onError(message);
        }
    }

    public void onCurrentChapterChanged(PaginatedChapter chapter) {
        this.currentChapter = chapter;
        prefetchChapters();
    }

    @Override
    public void onChapterReleased(PaginatedChapter chapter) {
    }

    @Override
    public void onHighlightTapped(String id) {
    }

    @Override
    public void onPrepare() {
        this.allChaptersLoaded = true;
    }

    /**
     * Passes indexes i, i+1, i-1 and i+2 to Utils.addIfInBounds in that order and hands the result
     * to the rendering controller. Nothing is sent while the current chapter is unset or not among
     * the loaded chapters.
     */
    final void prefetchChapters() {
        int i = this.paginatedChapters.indexOf(currentChapter);
        if (i >= 0) {
            ArrayList<PaginatedChapter> prefetchedChapters = new ArrayList<PaginatedChapter>(4);
            Utils.addIfInBounds(this.paginatedChapters, i, prefetchedChapters);
            Utils.addIfInBounds(this.paginatedChapters, i + 1, prefetchedChapters);
            Utils.addIfInBounds(this.paginatedChapters, i - 1, prefetchedChapters);
            Utils.addIfInBounds(this.paginatedChapters, i + 2, prefetchedChapters);
            renderingController.setHintedParameters(prefetchedChapters);
        }
    }

    /**
     * Drops the search state of every loaded chapter.
     */
    @Override
    public void clear() {
        for (PaginatedChapter c : this.paginatedChapters) {
            c.searchState = null;
        }
    }

    /**
     * Completes a broker with the page index of the EPUBPage that a chapter resolves, or
     * Integer.MIN_VALUE when the result is null.
     */
    private static final class PageNoForwarder implements ResultCallback {

        private final TaskBroker<?, Integer> broker;

        private PageNoForwarder(TaskBroker<?, Integer> broker) {
            this.broker = broker;
        }

        @Override
        public void onResult(Object result) {
            EPUBPage page = (EPUBPage)result;
            this.broker.setValue((page == null) ? Integer.MIN_VALUE : page.pageIndex);
        }
    }
}
