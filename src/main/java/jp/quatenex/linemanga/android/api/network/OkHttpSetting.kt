/*
 * Shared network constants: timeouts in milliseconds, a 300,000 ms (five-minute) file read
 * timeout, and an API version string.
 */
package jp.quatenex.linemanga.android.api.network

object OkHttpSetting {

    const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 20_000
    const val DEFAULT_WRITE_TIMEOUT_MILLIS = 20_000
    const val DEFAULT_READ_TIMEOUT_MILLIS = 20_000
    const val DEFAULT_CALL_TIMEOUT_MILLIS = 10_000
    const val FILE_READ_TIMEOUT_MILLIS = 300_000 // 5 minutes
    const val API_VERSION = "32"
}
