/*
 * Names of the HTTP headers that carry the device id and tokens.
 */
package jp.quatenex.linemanga.android.data.api

object Const {
    const val DEVICE_ID_HEADER = "X-DEVICE-ID"
    const val TOKEN_HEADER = "X-LINE-MANGA-TOKEN"
    const val ACCESS_TOKEN_HEADER = "X-Line-Manga-Access-Token"
}
