/*
 * Declares the inject hook that fills an IntegratedProductDetailFragment's dependencies.
 */
package jp.quatenex.linemanga.android.ui.product.detail;

public abstract interface IntegratedProductDetailFragment_GeneratedInjector
{
  public abstract void inject(IntegratedProductDetailFragment fragment);
}
