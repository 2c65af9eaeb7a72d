/*
 * Holds one suggestion's display title and its author or product type.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable

@Immutable
data class SearchSuggestItem(
    val title: String,
    val type: SuggestType
)
