/*
 * Declares the injection entry point that Hilt_ChargeBoostItemUseDialogFragment calls on attach.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

public interface ChargeBoostItemUseDialogFragment_GeneratedInjector {
    void inject(ChargeBoostItemUseDialogFragment chargeBoostItemUseDialogFragment);
}
