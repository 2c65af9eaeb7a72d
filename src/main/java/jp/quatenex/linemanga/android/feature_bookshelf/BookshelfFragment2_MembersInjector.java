/*
 * Static setters, one per injected field of BookshelfFragment2; each assigns its argument
 * directly, and a later call overwrites the earlier value.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class BookshelfFragment2_MembersInjector {
  public static void injectScreenRouter(BookshelfFragment2 instance,
      DefaultScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectPrefUtils(BookshelfFragment2 instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  /**
   * Assigns to the appProviderToBookshelf field.
   */
  public static void injectDefaultAppProvider(BookshelfFragment2 instance,
      DefaultAppProviderToBookshelf appProviderToBookshelf) {
    instance.appProviderToBookshelf = appProviderToBookshelf;
  }
}
