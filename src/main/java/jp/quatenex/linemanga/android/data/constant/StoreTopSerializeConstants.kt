/*
 * Groups the string keys that name store-top sections, such as banners, recent lists and rankings;
 * each key is the lowercase form of its constant's name.
 */
package jp.quatenex.linemanga.android.data.constant

object StoreTopSerializeConstants {

    const val PERSONAL_RECENT_LIST: String = "personal_recent_list"
    const val STORE_TOP_BANNERS: String = "store_top_banners"
    const val STORE_EVENT_BANNERS: String = "store_event_banners"
    const val BOOK_RECENT_LIST: String = "book_recent_list"
    const val CAMPAIGN_BOOK_RECENT_LIST: String = "campaign_book_recent_list"
    const val BOOK_RANKING: String = "book_ranking"
    const val CAMPAIGN_RANKING: String = "campaign_ranking"
}
