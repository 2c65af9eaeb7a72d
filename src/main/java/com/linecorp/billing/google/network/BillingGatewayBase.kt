package com.linecorp.billing.google.network

/**
 * 서버 빌링 게이트웨이 베이스 url 값
 * 베타, RC, 프로덕션별 값 다름
 */
internal enum class BillingGatewayBase(
    val beta: String, val rc: String, val real: String
) {
    /**
     * Base URLs need no trailing slash, because paths starting with "/" are appended directly.
     */
    THIRD_PARTY(
        "https://gateway-a-beta.example",
        "https://gateway-a-rc.example",
        "https://gateway-a.example"
    ),
    LINE(
        "https://gateway-b-beta.example",
        "https://gateway-b-rc.example",
        "https://gateway-b.example"
    );

    companion object
}
