/*
 * Static setters that write the given router and tankobon provider straight into
 * BookDetailFragment's fields; each call overwrites the field with no null check, so a later call
 * replaces the earlier value.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class BookDetailFragment_MembersInjector {
  public static void injectAppProviderToTankobon(BookDetailFragment instance,
      DefaultAppProviderToTankobon tankobonProvider) {
    instance.appProviderToTankobon = tankobonProvider;
  }

  public static void injectScreenRouter(BookDetailFragment instance, DefaultScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
