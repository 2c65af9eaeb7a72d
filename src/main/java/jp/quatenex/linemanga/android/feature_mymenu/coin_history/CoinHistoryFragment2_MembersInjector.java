/*
 * Static helper that writes the given menu provider into a CoinHistoryFragment2's myMenuProvider
 * field during injection.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class CoinHistoryFragment2_MembersInjector {
  public static void injectMenu(CoinHistoryFragment2 instance,
      DefaultAppProviderToMyMenu menu) {
    instance.myMenuProvider = menu;
  }
}
