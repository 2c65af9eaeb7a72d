/*
 * Models a serializable request that carries an id, an action and an optional payload.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MangaFilterMessageRequest(
    @SerialName("id") val id: String,
    val action: String,
    val payload: Payload? = null,
) {

    /**
     * Decoding fails if a payload lacks data, while filename and url default to null.
     */
    @Serializable
    data class Payload(
        @SerialName("filename") val filename: String? = null,
        @SerialName("url") val url: String? = null,
        @SerialName("data") val data: String,
    )
}
