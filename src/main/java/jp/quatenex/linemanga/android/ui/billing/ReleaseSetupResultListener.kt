/*
 * Accepts every setup result and does nothing with it, for callers that need a callback.
 */
package jp.quatenex.linemanga.android.ui.billing

import com.linecorp.billing.google.api.LineBillingSetupResult

internal object ReleaseSetupResultListener : (LineBillingSetupResult) -> Unit {

    override fun invoke(result: LineBillingSetupResult) = Unit

}
