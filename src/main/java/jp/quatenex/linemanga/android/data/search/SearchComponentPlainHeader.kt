/*
 * A search header that holds a type and a title. @Immutable lets Compose treat it as stable and
 * skip recomposing it.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable

@Immutable
data class SearchComponentPlainHeader(
    override val type: String,
    override val title: String,
) : SearchComponentHeaderItem
