/*
 * Static helper that writes the given provider into the refresh fragment's appProviderToBookshelf
 * field. The value is stored as passed, with no null check.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf;

public final class BookshelfRefreshFragment_MembersInjector {
  public static void injectAppProviderToBookshelf(BookshelfRefreshFragment instance,
      DefaultAppProviderToBookshelf appProviderToBookshelf) {
    instance.appProviderToBookshelf = appProviderToBookshelf;
  }
}
