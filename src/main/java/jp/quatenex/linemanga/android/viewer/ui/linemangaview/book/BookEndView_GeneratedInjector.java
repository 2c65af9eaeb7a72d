/*
 * Injection entry point that fills in a BookEndView's dependencies from its component.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book;

public interface BookEndView_GeneratedInjector {
  void injectBookEndView(BookEndView bookEndView);
}
