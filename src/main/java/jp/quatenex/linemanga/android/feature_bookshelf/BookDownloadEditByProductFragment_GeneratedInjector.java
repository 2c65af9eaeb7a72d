/*
 * Component interface; inject fills BookDownloadEditByProductFragment's injected members.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface BookDownloadEditByProductFragment_GeneratedInjector {
  void inject(BookDownloadEditByProductFragment bookDownloadEditByProductFragment);
}
