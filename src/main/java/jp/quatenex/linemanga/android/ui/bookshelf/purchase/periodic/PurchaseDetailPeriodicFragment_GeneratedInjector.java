/*
 * Declares the injection call the periodic fragment's onAttach makes once.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic;

public interface PurchaseDetailPeriodicFragment_GeneratedInjector {
    void injectPurchaseDetailPeriodicFragment();
}
