package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.linecorp.billing.google.api.LineBillingSetupResult

/**
 * 구글플레이 결제에 접속하지 못 하였을 때 콜백을 호출하기 위한 액션 객체
 *
 * @property setupResult 이전 단계까지 처리된 [LineBillingSetupResult]
 * @property callback [LineBillingSetupResult] 를 클라이언트에 전달하기위한 콜백함수
 */
internal class SetupNotConnectedDispatch(
    private val setupResult: LineBillingSetupResult,
    private val callback: (LineBillingSetupResult) -> Unit
) {
    fun run() {
        // The status is forced to SERVICE_NOT_CONNECTED, but invalid items found in earlier steps
        // are still reported.
        val result = LineBillingSetupResult(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).build(),
            setupResult.invalidPurchaseItems
        )
        callback(result)
    }
}
