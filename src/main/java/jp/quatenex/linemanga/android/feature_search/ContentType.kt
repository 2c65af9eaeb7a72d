/*
 * Declares four fixed constants naming kinds of content, with no behaviour attached.
 */
package jp.quatenex.linemanga.android.feature_search

enum class ContentType {
    GRID_PRODUCT_LIST,
    GRID_RANKING_PRODUCT_LIST,
    TAG_FLOW_LIST,
    BANNER
}
