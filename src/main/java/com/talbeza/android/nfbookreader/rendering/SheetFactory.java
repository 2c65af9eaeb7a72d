package com.talbeza.android.nfbookreader.rendering;

/**
 * Used in {@link SheetList} to create {@link Sheet}s.
 */
public abstract class SheetFactory<P extends Page> {
    /**
     * Creates a {@link Sheet} for a single page.
     */
    public abstract Sheet createSheet(P recto);
    /**
     * Given a pair of {@link Page}s (any of which may be null),
     * create a {@link Sheet} that draws these results.
     */
    public abstract Sheet createSpreadSheet(P verso, P recto);

    /**
     * A standard {@code SheetFactory}.
     */
    public static final class StandardSheetFactory extends SheetFactory<Page> {
        private final boolean blankAllowed, showCover;

        @Override
        public Sheet createSheet(Page recto) {
            return new OnePageSheet(recto);
        }

        @Override
        public Sheet createSpreadSheet(Page verso, Page recto) {
            // A missing half is filled with a DummyPage built from the other page.
            if (verso == null)
                verso = new DummyPage(recto, blankAllowed);
            else if (recto == null)
                recto = new DummyPage(verso, blankAllowed);
            return new TwoPageSheet(verso, recto, showCover);
        }

        /**
         * The argument order differs from the field declaration order: showCover comes first.
         */
        public StandardSheetFactory(boolean showCover, boolean blankAllowed) {
            this.showCover = showCover;
            this.blankAllowed = blankAllowed;
        }
    }
}
