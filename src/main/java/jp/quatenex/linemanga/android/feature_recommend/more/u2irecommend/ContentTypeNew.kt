/*
 * Lists the two content kinds: a tag list item and a product list.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

internal enum class ContentTypeNew {
    TAG_LIST_ITEM, PRODUCT_LIST
}
