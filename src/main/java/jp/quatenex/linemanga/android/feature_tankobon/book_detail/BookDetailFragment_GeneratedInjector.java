/*
 * Component contract that injects BookDetailFragment's fields; Hilt_BookDetailFragment calls it
 * once during attach.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail;

public interface BookDetailFragment_GeneratedInjector {
  void inject(BookDetailFragment bookDetailFragment);
}
