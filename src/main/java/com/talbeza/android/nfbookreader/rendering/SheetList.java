package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.PageNoManager;

import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A sequence of sheets, each made of a single page or of a pair of pages.
 */
public final class SheetList<P extends Page> implements PageNoManager, Iterable<Sheet> {
    public final LinkedList<Sheet> sheets = new LinkedList<Sheet>();
    public P pendingRecto = null, pendingVerso = null;
    public final SheetFactory<? super P> factory;
    public boolean headFinalized = false, tailFinalized = false;
    public NewSheetListener<P> listener = null;

    public interface NewSheetListener<P extends Page> extends EventListener {
        public void onSheetAdded(final Sheet sheet);
    }

    public SheetList(SheetFactory<? super P> factory) {
        this.factory = factory;
    }

    @Override
    public int getFirstPageNo() {
        // Integer.MIN_VALUE stands for no pages.
        return sheets.isEmpty() ? Integer.MIN_VALUE : sheets.getFirst().getFirstIndex();
    }

    @Override
    public int getLastPageNo() {
        return sheets.isEmpty() ? Integer.MIN_VALUE : sheets.getLast().getLastIndex();
    }

    @Override
    public int getPageCount() {
        // Assumes contiguous indices: first 3 and last 10 give 8 pages.
        return sheets.isEmpty() ? 0 : getLastPageNo() - getFirstPageNo() + 1;
    }

    /**
     * Adds the given page to the head of the list.
     */
    public void prependPage(P page, LogicalPageSide side) {
        // Builds the list backwards, from the head. A recto is held until the page before it
        // arrives.
        switch (side) {
        case VERSO:
            // The new page is passed first and the held recto second.
            prependSheet(buildSheet(page, pendingRecto));
            pendingRecto = null;
            break;
        case RECTO:
            // A recto that is still held becomes a half-empty sheet before the new page is
            // handled.
            flushRecto();
            pendingRecto = page;
            break;
        case SPREAD:
            flushRecto();
            prependSheet(factory.createSheet(page));
            break;
        default:
            break;
        }
    }

    public void flushRecto() {
        // If we are still waiting to merge a previous recto with the page that preceded it, create a sheet out of only that half.
        if (pendingRecto != null) {
            prependSheet(buildSheet(null, pendingRecto));
            pendingRecto = null;
        }
    }

    public void prependSheet(Sheet sheet) {
        // After the head is finalized, any prepend throws.
        if (headFinalized)
            throw new IllegalStateException("finalizeHead has been called");
        sheets.addFirst(sheet);
        if (listener != null)
            listener.onSheetAdded(sheet);
    }

    /**
     * Adds the given page to the tail of the list.
     */
    public void appendPage(P page, LogicalPageSide side) {
        // Mirror of prependPage for the tail: a verso is held until the following recto arrives.
        switch (side) {
        case VERSO:
            flushVerso();
            pendingVerso = page;
            break;
        case RECTO:
            appendSheet(buildSheet(pendingVerso, page));
            pendingVerso = null;
            break;
        case SPREAD:
            flushVerso();
            appendSheet(factory.createSheet(page));
            break;
        default:
            break;
        }
    }

    public void flushVerso() {
        if (pendingVerso != null) {
            appendSheet(buildSheet(pendingVerso, null));
            pendingVerso = null;
        }
    }

    private void appendSheet(Sheet sheet) {
        // After the tail is finalized, any append throws.
        if (tailFinalized)
            throw new IllegalStateException("finalizeTail has been called");
        sheets.addLast(sheet);
        if (listener != null)
            listener.onSheetAdded(sheet);
    }

    private Sheet buildSheet(P verso, P recto) {
        return factory.createSpreadSheet(verso, recto);
    }

    @Override
    public boolean hasLeadingPage() {
        return headFinalized;
    }

    @Override
    public boolean hasTrailingPage() {
        return tailFinalized;
    }

    @Override
    public boolean isSpread() {
        return headFinalized && tailFinalized;
    }

    @Override
    public Iterator<Sheet> iterator() {
        return sheets.iterator();
    }
}
