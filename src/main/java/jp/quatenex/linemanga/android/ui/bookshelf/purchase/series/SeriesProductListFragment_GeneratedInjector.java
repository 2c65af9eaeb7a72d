/*
 * Declares the injection call the series list fragment's onAttach makes once.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series;

public interface SeriesProductListFragment_GeneratedInjector {
    void injectSeriesProductListFragment();
}
