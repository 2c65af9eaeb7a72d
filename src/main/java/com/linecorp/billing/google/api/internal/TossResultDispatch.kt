package com.linecorp.billing.google.api.internal

import com.linecorp.billing.google.api.LineBillingPurchaseResult

/**
 * 구매 결과를 콜백으로 전달하기 위한 액션 객체
 *
 * @property result 클라이언트에 반환할 [LineBillingPurchaseResult] 인스턴스
 * @property callback [LineBillingPurchaseResult] 를 클라이언트에 전달하기 위한 콜백함수
 */
internal class TossResultDispatch(
    private val result: LineBillingPurchaseResult,
    private val callback: (LineBillingPurchaseResult) -> Unit
) {
    fun run() {
        // The result is passed on unchanged, and the callback runs synchronously on the calling
        // thread.
        callback(result)
    }
}
