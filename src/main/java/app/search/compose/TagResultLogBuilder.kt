/*
 * Provides two param callbacks for tag result products, one for clicks and one for impressions.
 * Both fill referrer, referrer menu, sort and position from the view model and arguments, then add
 * merged log contexts. Null or empty referrer fields are left out.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * Only the click variant adds the base tag id and title, using empty strings when they are
 * missing. On duplicate keys, the view model's context overrides the product's.
 */
internal fun TagResultLogBuilder(
    position: Int,
    model: SearchTagResultViewModel,
    sort: String,
    product: SearchProduct
): (WebtoonParamBuilder) -> Unit = {
    it.position(position)
    model.referrer?.let { referrer ->
        if (referrer.isNotEmpty()) {
            it.putParam(referrer, "referrer")
        }
    }
    model.referrerMenu?.let { referrerMenu ->
        if (referrerMenu.isNotEmpty()) {
            it.putParam(referrerMenu, "referrer_menu")
        }
    }
    model.searchTag?.apply {
        it.putParam(baseSearchTagId.orEmpty(), "base_search_tag_id")
        it.putParam(text.orEmpty(), "base_search_tag_title")
    }
    it.putParam("[$sort]", "product_list_sort")
    val extra = product.logContext.orEmpty()
    val other = model.logContext.orEmpty()
    it.addMapEntries(extra + other)
}

/**
 * Here the merge runs the other way, so the product's context overrides the view model's, and
 * addMapEntries is skipped when both are empty. Sort is bracketed in both variants, e.g. "new"
 * becomes "[new]".
 */
internal fun TagResultImpressionLogBuilder(
    model: SearchTagResultViewModel,
    sort: String,
    position: Int,
    product: SearchProduct
): (WebtoonParamBuilder) -> Unit = {
    model.referrer?.let { referrer ->
        if (referrer.isNotEmpty()) {
            it.putParam(referrer, "referrer")
        }
    }
    model.referrerMenu?.let { referrerMenu ->
        if (referrerMenu.isNotEmpty()) {
            it.putParam(referrerMenu, "referrer_menu")
        }
    }
    it.putParam("[$sort]", "product_list_sort")
    it.position(position)
    val params = model.logContext.orEmpty() + product.logContext.orEmpty()
    if (params.isNotEmpty()) {
        it.addMapEntries(params)
    }
}
