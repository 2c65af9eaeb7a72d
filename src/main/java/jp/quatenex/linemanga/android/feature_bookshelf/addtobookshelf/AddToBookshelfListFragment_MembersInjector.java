/*
 * Static setters that put preference utilities and a screen router into a list fragment's fields.
 * Each call overwrites whatever is already there and does no null check.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class AddToBookshelfListFragment_MembersInjector {
  public static void injectPrefUtils(AddToBookshelfListFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  public static void injectDefaultScreenRouter(AddToBookshelfListFragment instance,
      DefaultScreenRouter defaultScreenRouter) {
    instance.screenRouter = defaultScreenRouter;
  }
}
