/*
 * A sealed set of events for the indies custom tag list: opening a product, opening a banner URI,
 * an expired period, or an error carrying its Throwable.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.IndiesProduct

sealed class IndiesCustomTagListEvent {
    data class OpenIndiesProduct(val indiesProduct: IndiesProduct) : IndiesCustomTagListEvent()
    object PeriodHasExpired : IndiesCustomTagListEvent()
    data class Error(val throwable: Throwable) : IndiesCustomTagListEvent()
    data class OpenBannerLink(val uri: String) : IndiesCustomTagListEvent()
}
