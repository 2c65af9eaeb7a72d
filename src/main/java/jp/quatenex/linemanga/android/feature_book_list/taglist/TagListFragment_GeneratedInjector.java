/*
 * Component interface whose inject call fills TagListFragment's injected members.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist;

public interface TagListFragment_GeneratedInjector {
  void inject(TagListFragment tagListFragment);
}
