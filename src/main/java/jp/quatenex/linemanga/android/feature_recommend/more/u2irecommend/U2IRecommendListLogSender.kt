package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

class U2IRecommendListLogSender(
    val contentId: String,
    val referrer: String?,
    val referrerDetail: String?
) {
    /**
     * Insertion-ordered set: each item id is kept once, repeats are ignored.
     */
    val loggedItemIds: LinkedHashSet<String> = LinkedHashSet()
}
