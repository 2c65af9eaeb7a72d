/*
 * Fills analytics parameters for search results. sendClickEvent puts fixed screen, menu and tab
 * values, the view model's keyword, the row position and the product id into a
 * LineAnalyticsUtil.ParamBuilder and logs a click. searchResultItemImpression writes one shown
 * item's position, product id and labelled fields into a WebtoonParamBuilder.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

// The click log of the search result product list, and the Webtoon parameters of its impressions.

internal fun SearchResultProductsViewModel.sendClickEvent(book: BookDTO, index: Int) {
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.putValue("screen", "search_result")
    builder.putValue("menu", "search_result")
    builder.putValue("tab", "all")
    builder.putValue("search_keyword", searchItem.keyword)
    builder.setPosition(index)
    // The id comes from itemTypeProductId rather than from another id field of BookDTO.
    builder.putValue("product_id", book.itemTypeProductId)
    LineAnalyticsUtil.logClick(builder.params)
}

/** Webtoon parameters of one search result shown. */
internal fun WebtoonParamBuilder.searchResultItemImpression(
    itemPosition: Int,
    productId: String,
    keyword: String,
    currentGenre: String,
    genre: String,
    promoTitle: String,
    promoGroup: String,
    isPremium: Boolean,
) {
    position(itemPosition)
    productId(productId)
    // putParam takes the value first and the key name second.
    putParam(keyword, "search_keyword")
    putParam(currentGenre, "current_genre")
    putParam(genre, "genre")
    putParam(promoTitle, "promo_title")
    putParam(promoGroup, "promo_group")
    putParam(isPremium, "is_premium")
}
