/*
 * Groups suggestion items into separate author and product lists, marked Serializable.
 */
package jp.quatenex.linemanga.android.data.search

import java.io.Serializable

data class SearchSuggestList(
    val authorList: List<SearchSuggestItem>,
    val productList: List<SearchSuggestItem>
): Serializable
