package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

class ZeroPassLogSender {

    /**
     * Insertion-ordered sets; an id is stored once however often it is added.
     */
    val impressionIds = LinkedHashSet<String>()
    val clickedIds = LinkedHashSet<String>()
}
