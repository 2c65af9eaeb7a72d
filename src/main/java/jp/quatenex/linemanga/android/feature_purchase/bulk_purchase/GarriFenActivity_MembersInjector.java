/*
 * Sets the activity's appProviderToPurchase field directly, so that field has to be reachable from
 * this package-level class.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToPurchase;

public final class GarriFenActivity_MembersInjector {
    public static void injectPurchase(GarriFenActivity garriFenActivity, DefaultAppProviderToPurchase appProviderToPurchase) {
        garriFenActivity.appProviderToPurchase = appProviderToPurchase;
    }
}
