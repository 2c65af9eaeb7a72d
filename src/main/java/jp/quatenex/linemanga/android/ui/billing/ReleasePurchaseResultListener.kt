/*
 * Accepts every purchase result and does nothing with it, for callers that need a callback.
 */
package jp.quatenex.linemanga.android.ui.billing

import com.linecorp.billing.google.api.LineBillingPurchaseResult

internal object ReleasePurchaseResultListener : (LineBillingPurchaseResult) -> Unit {

    override fun invoke(result: LineBillingPurchaseResult) = Unit

}
