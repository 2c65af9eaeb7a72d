package com.talbeza.bookreader;

/** Told when the shown page changes. */
public interface PageChangeListener {

    void onPageChanged(PageChangeEvent event);

    /**
     * Page numbers start at 1 (-1 when unknown); timeDelta is the time in ms since the previous
     * change (-1 for the first).
     */
    final class PageChangeEvent {
        public final int prevPageNumber;
        public final int newPageNumber;
        public final int timeDelta;
        public final boolean isFirst;
        public final boolean isLast;

        public PageChangeEvent(int prevPageNumber, int newPageNumber, int timeDelta, boolean isFirst,
                boolean isLast) {
            this.prevPageNumber = prevPageNumber;
            this.newPageNumber = newPageNumber;
            this.timeDelta = timeDelta;
            this.isFirst = isFirst;
            this.isLast = isLast;
        }
    }
}
