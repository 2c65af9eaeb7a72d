/*
 * Static helpers that set BookStoreFragment2's tankobon provider and screen router by plain field
 * assignment; each call overwrites the field with whatever value is passed, null included.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class BookStoreFragment2_MembersInjector {
  public static void injectTankobonProvider(BookStoreFragment2 instance,
      DefaultAppProviderToTankobon tankobonProvider) {
    instance.tankobonProvider = tankobonProvider;
  }

  public static void injectScreenRouter(BookStoreFragment2 instance,
      DefaultScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
