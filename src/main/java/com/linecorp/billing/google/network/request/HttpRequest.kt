package com.linecorp.billing.google.network.request

/**
 * The primary constructor is private, so the method and test-delay settings can only be chosen
 * inside this class.
 */
internal data class HttpRequest private constructor(
    val url: String,
    val method: String,
    val header: HttpRequestHeader,
    val body: HttpRequestBody?,
    private val testApiDelay: Boolean,
    private val testApiDelayTime: Long,
) {
    // Requests are always POST without a test delay; the delay time is in milliseconds
    constructor(
        url: String,
        header: HttpRequestHeader,
        body: HttpRequestBody?
    ) : this(url, "POST", header, body, false, 10 * 1000L)

    val isTestApiDelay: Boolean
        get() {
            return testApiDelay
        }
    /**
     * With the public constructor this is 10 * 1000 = 10,000 ms.
     */
    val testApiDelayTimeMs: Long
        get() {
            return testApiDelayTime
        }
}
