/*
 * Injection entry point that Hilt_BookPurchaseHistoryFragment calls from onAttach.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory;

public interface BookPurchaseHistoryFragment_GeneratedInjector {
  void injectFragment();
}
