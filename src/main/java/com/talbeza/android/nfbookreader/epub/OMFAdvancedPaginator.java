package com.talbeza.android.nfbookreader.epub;

/**
 * Paginator chosen when a page view type (OMF layout) is set; it paginates as the standard one.
 */
final class OMFAdvancedPaginator extends StandardPaginator {
    OMFAdvancedPaginator(Starter starter) {
        super(starter);
    }
}
