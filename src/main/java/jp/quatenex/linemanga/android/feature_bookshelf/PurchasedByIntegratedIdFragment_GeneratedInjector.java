/*
 * Hilt injector contract that injects dependencies into PurchasedByIntegratedIdFragment.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface PurchasedByIntegratedIdFragment_GeneratedInjector {
    void injectFragment(PurchasedByIntegratedIdFragment purchasedByIntegratedIdFragment);
}
