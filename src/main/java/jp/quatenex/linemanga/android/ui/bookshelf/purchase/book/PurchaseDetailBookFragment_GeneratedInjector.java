/*
 * Declares the injection call the book fragment's onAttach makes once.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book;

public interface PurchaseDetailBookFragment_GeneratedInjector {
    void injectPurchaseDetailBookFragment();
}
