/*
 * Holds one click's referrer details. putParams and addToBuilder both copy only referrer,
 * referrer_menu and tag_id, skipping null fields, so screenSequence, clickTarget and targetScreen
 * are never written into event parameters.
 */
package jp.quatenex.linemanga.android.tracking

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

data class ReferrerRecord(
    val screenSequence: Int,
    val referrer: String? = null,
    val referrerMenu: String? = null,
    val tagId: String? = null,
    val clickTarget: String? = null,
    val targetScreen: String? = null
) {
    fun putParams(params: MutableMap<String, String>) {
        referrer?.let { params["referrer"] = it }
        referrerMenu?.let { params["referrer_menu"] = it }
        tagId?.let { params["tag_id"] = it }
    }

    fun addToBuilder(params: WebtoonParamBuilder) {
        // WebtoonParamBuilder.putParam takes the value first and the key second, the reverse of
        // the map assignment above.
        referrer?.let { params.putParam(it, "referrer") }
        referrerMenu?.let { params.putParam(it, "referrer_menu") }
        tagId?.let { params.putParam(it, "tag_id") }
    }
}
