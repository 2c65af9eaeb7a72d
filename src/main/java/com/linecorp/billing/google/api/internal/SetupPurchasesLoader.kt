package com.linecorp.billing.google.api.internal

/**
 * 전체 구매내역을 조회하여 처리하기 위한 액션 객체
 *
 * @property clientImpl [LineBillingClientImpl] 인스턴스
 */
internal class SetupPurchasesLoader(private val clientImpl: LineBillingClientImpl) {
    suspend fun run() {
        // All purchases are queried before any processing starts.
        val queriedPurchase = clientImpl.queryAllPurchases()
        clientImpl.processPurchases(queriedPurchase)
    }
}
