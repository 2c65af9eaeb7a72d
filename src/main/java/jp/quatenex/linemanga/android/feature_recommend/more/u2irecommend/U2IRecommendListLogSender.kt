package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class U2IRecommendListLogSender(
    val contentId: String,
    val referrer: String?,
    val referrerDetail: String?
) {
    /**
     * Insertion-ordered set: each item id is kept once, repeats are ignored.
     */
    val loggedItemIds: LinkedHashSet<String> = LinkedHashSet()

    /** The Webtoon side of a click log: content id, the referrer and its detail when set, then the log context. */
    fun buildRecommendReferrerLogAction(logContext: Map<String, String>?): WebtoonParamBuilder.() -> Unit = {
        putParam(contentId, "content_id"); referrer?.let { putParam(it, "referrer") }; referrerDetail?.let { putParam(it, "referrer_menu") }; addMapEntries(logContext)
    }
}
