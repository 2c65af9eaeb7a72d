/*
 * Snapshots one log event from a config, an event id and a payload, and stamps the creation time
 * in epoch milliseconds.
 */
package jp.quatenex.linemanga.android.data.webtoon

import java.util.Calendar

class WebtoonLogData(
    val config: WebtoonLogConfig,
    val eventId: String,
    val payload: String,
    userUuid: String
) : WebtoonLogBaseData(config.baseUrl) {

    val platform = "app_android"
    val deviceId = config.deviceId
    val userAgent = config.userAgent
    val eventIdBody = eventId
    val eventTime = Calendar.getInstance().timeInMillis
    val adId = config.adId

    var userUuid: String? = null

    /**
     * An empty userUuid leaves the property null, so WebtoonLogDataImpl sends no user UUID header.
     */
    init {
        if (userUuid.isNotEmpty()) {
            this.userUuid = userUuid
        }
    }
}
