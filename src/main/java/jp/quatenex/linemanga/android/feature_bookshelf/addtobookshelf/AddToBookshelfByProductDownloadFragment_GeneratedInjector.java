/*
 * Declares the one call that fills in the by-product download fragment's dependencies.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

public interface AddToBookshelfByProductDownloadFragment_GeneratedInjector {
  void injectDownloadFragment(AddToBookshelfByProductDownloadFragment AddToBookshelfByProductDownloadFragment);
}
