package com.linecorp.billing.google.data.internal

import com.android.billingclient.api.Purchase

/**
 * Nelo 로그 정보
 *
 * errorCode : 에러 코드
 * errorMsg : 빌링 라이브러리 내부 에러 텍스트
 * marketCode : 마켓 에러 코드
 * marketMsg : 마켓 에러 메시지
 * purchase : 해당 구매 정보
 * lineBillingOrderId : 빌링 게이트웨이 API 와 연관되는 구매식별자
 */
data class NeloInfo(
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val marketCode: String? = null,
    val marketMsg: String? = null,
    val purchase: Purchase? = null,
    val lineBillingOrderId: String? = null
)
