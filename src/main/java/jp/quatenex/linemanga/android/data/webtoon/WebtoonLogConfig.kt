package jp.quatenex.linemanga.android.data.webtoon

/**
 * This config is needed to build a [WebtoonLogData]
 */
interface WebtoonLogConfig {
    val baseUrl: String
    val userAgent: String
    val appVersion: String
    /**
     * A null deviceId or adId leaves out that query parameter or header.
     */
    val deviceId: String?
    val adId: String?
}
