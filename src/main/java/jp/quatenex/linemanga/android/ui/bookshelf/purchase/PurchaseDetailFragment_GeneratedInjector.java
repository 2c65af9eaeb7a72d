/*
 * Declares the injection call that onAttach makes once per fragment.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase;

public interface PurchaseDetailFragment_GeneratedInjector {
    void injectPurchaseDetailFragment();
}
