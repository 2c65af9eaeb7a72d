/*
 * Static helper that stores the given router into the series fragment's screenRouter field as
 * passed.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class SeriesProductListFragment2_MembersInjector {
  public static void injectRouter(SeriesProductListFragment2 instance, DefaultScreenRouter router) {
    instance.screenRouter = router;
  }
}
