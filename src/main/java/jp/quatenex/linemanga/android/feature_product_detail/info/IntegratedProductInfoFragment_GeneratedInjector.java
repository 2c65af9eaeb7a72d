/*
 * Hook that a Hilt component implements to fill IntegratedProductInfoFragment.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info;

public interface IntegratedProductInfoFragment_GeneratedInjector {
   void inject(IntegratedProductInfoFragment fragment);
}
