package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.api.LineSDKApi

// the argument is the error code reported when the token check fails
fun PeriodicGarriFenViewModel.verifyPurchaseToken() = LineSDKApi.getInstance().verifyTokenOrThrows(
    "0801_0306"
)
