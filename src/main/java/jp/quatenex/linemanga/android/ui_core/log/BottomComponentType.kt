/*
 * Components below a book description, each mapped to its logging menu string. Every value shares
 * the description_common_ prefix.
 */
package jp.quatenex.linemanga.android.ui_core.log

enum class BottomComponentType(val menu: String) {
    SERIES("description_common_series"),
    BANNER("description_common_banner"),
    CUSTOM_TAG("description_common_custom_tag"),
    GENRE_RANKING("description_common_genre_ranking"),
    RECOMMEND("description_common_item_recommend"),
    AUTHOR_LIST("description_common_author_list"),
    HISTORY("description_common_history")
}
