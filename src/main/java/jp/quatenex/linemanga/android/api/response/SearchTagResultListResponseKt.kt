/*
 * Turns the tag search reply into the SearchTagResultList data object by copying its fields over
 * unchanged.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.search.SearchTagResultList

fun SearchTagResultListResponse.toSearchTagResultList(): SearchTagResultList {
    // The arguments are positional, so their order must match the SearchTagResultList constructor.
    return SearchTagResultList(baseSearchTag, searchTagStateList, productListHitCount, searchResultProductList, logContext)
}
