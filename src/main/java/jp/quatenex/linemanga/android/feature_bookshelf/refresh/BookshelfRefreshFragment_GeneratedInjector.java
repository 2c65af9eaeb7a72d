/*
 * Injector type that the refresh fragment's component is cast to on first attach.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh;

public interface BookshelfRefreshFragment_GeneratedInjector {
  void injectFragment(BookshelfRefreshFragment fragment);
}
