/*
 * Two content-type constants: tag list item and product list.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

internal enum class ContentTypeNew {
    TAG_LIST_ITEM,
    PRODUCT_LIST
}
