/*
 * A serializable success reply to GET_FEATURES that carries the given id and wraps the feature
 * list in a nested payload.data field.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import kotlinx.serialization.Serializable

@Serializable
internal data class MangaFilterGetFeaturesResponse(
    val id: String,
    val action: String,
    val result: String,
    val payload: Payload
) {
    constructor(id: String, payloadData: List<String>) : this(
        id = id,
        action = "GET_FEATURES",
        result = "SUCCESS",
        payload = Payload(payloadData)
    )

    @Serializable
    data class Payload(
        val data: List<String>,
    )
}
