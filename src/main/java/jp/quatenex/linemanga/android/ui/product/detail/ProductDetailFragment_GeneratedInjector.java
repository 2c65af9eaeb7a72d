/*
 * Declares the inject call that the fragment's Hilt component must provide for
 * ProductDetailFragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail;

public interface ProductDetailFragment_GeneratedInjector {
    void injectProductDetailFragment(ProductDetailFragment productDetailFragment);
}
