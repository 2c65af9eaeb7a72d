/*
 * Type that generatedComponent() is cast to when injecting ProductDetailBookListFragment.
 */
package jp.quatenex.linemanga.android.ui.book.list;

public interface ProductDetailBookListFragment_GeneratedInjector {
    void injectFragment(ProductDetailBookListFragment productDetailBookListFragment);
}
