/*
 * Stores the product-detail app provider in a ChargeBoostItemUseDialogFragment by direct
 * assignment; the argument is not checked.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail;

public final class ChargeBoostItemUseDialogFragment_MembersInjector {
    public static void injectDetail(
            ChargeBoostItemUseDialogFragment instance,
            AppProviderToProductDetail appProvider) {
        instance.appProviderToProductDetail = appProvider;
    }
}
