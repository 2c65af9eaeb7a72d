/*
 * Injector type that the series fragment's component is cast to on first attach.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series;

public interface SeriesProductListFragment2_GeneratedInjector {
  void injectFragment(SeriesProductListFragment2 fragment);
}
