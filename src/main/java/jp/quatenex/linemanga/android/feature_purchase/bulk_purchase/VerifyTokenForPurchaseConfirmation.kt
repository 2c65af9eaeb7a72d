/*
 * Hands token verification to the LineSDKApi singleton with a fixed argument and returns its
 * result.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.api.LineSDKApi

private suspend fun verifyTokenForPurchaseConfirmation(
    viewModel: BookGarriFenViewModel
) = LineSDKApi.getInstance().verifyTokenOrThrows("0801_0306")
