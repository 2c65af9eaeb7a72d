package jp.quatenex.linemanga.android.feature_recommend.more.recommend

class RecommendListLogSender(
    val contentId: String,
    val referrer: String?,
    val referrerMenu: String?,
) {
    /**
     * Keeps IDs in insertion order and stores each ID only once.
     */
    val loggedContentIds = LinkedHashSet<String>()
}
