package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.linecorp.billing.google.api.LineBillingSetupResult

/**
 * 셋업 결과를 콜백으로 전달하기 위한 액션 객체
 *
 * @property setupResult 이전 단계까지 처리된 [LineBillingSetupResult]
 * @property callback [LineBillingSetupResult] 를 클라이언트에 전달하기위한 콜백함수
 */
internal class SetupResultDispatch(
    private val setupResult: LineBillingSetupResult,
    private val callback: (LineBillingSetupResult) -> Unit
) {
    fun run() {
        // Only invalidPurchaseItems is carried over. Every other field of setupResult is dropped.
        val result = LineBillingSetupResult(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            setupResult.invalidPurchaseItems
        )
        callback(result)
    }
}
