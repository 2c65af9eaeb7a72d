/*
 * Hilt_BookPurchaseHistoryFragment casts its component to this type to inject fields on attach.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history;

public interface BookPurchaseHistoryFragment_GeneratedInjector {
  void injectBookPurchaseHistoryFragment(BookPurchaseHistoryFragment fragment);
}
