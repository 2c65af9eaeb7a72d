/*
 * Static setter that stores a DefaultAppProviderToBookList into TagListFragment's appProvider
 * field, replacing any earlier value.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList;

public final class TagListFragment_MembersInjector {
  public static void injectDefaultAppProvider(TagListFragment instance,
      DefaultAppProviderToBookList appProvider) {
    instance.appProvider = appProvider;
  }
}
