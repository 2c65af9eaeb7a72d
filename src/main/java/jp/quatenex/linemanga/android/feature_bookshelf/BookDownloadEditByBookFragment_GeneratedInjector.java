/*
 * Component interface; inject fills BookDownloadEditByBookFragment's injected members.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface BookDownloadEditByBookFragment_GeneratedInjector {
  void inject(BookDownloadEditByBookFragment bookDownloadEditByBookFragment);
}
