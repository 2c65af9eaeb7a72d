/*
 * Component interface; inject fills BookshelfFragment2's injected members.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface BookshelfFragment2_GeneratedInjector {
  void inject(BookshelfFragment2 bookshelfFragment2);
}
