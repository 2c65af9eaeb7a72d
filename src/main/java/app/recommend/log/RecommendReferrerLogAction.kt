/*
 * Writes the recommend-list log fields into a WebtoonParamBuilder. It passes content_id and
 * sender.contentId to a_2.s, adds referrer and referrer_menu when the sender has them, and then
 * adds the entries of params. Both branches of kind run identical steps in the same order.
 */
package app.recommend.log

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class RecommendReferrerLogAction(
    private val sender: U2IRecommendListLogSender,
    private val params: Map<String, String>?,
    private val kind: Int
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        when (kind) {
            0 -> {
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                // A null referrer or referrerDetail is skipped entirely, so its key is left out of
                // the builder instead of being written empty.
                sender.referrer?.let { builder.putParam(it, "referrer") }
                sender.referrerDetail?.let { builder.putParam(it, "referrer_menu") }
                builder.addMapEntries(params)
            }
            else -> {
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                sender.referrer?.let { builder.putParam(it, "referrer") }
                sender.referrerDetail?.let { builder.putParam(it, "referrer_menu") }
                builder.addMapEntries(params)
            }
        }
    }
}
