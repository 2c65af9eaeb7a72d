/*
 * Declares the one hook through which the component injects a CoinHistoryFragment2.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history;

public interface CoinHistoryFragment2_GeneratedInjector {
  void injectFragment(CoinHistoryFragment2 coinHistoryFragment2);
}
