/*
 * Pairs the title text with the ellipsize mode applied to it.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Stable

data class ListItemBookTitle(
    @Stable val text: String,
    @Stable val ellipsize: ListItemBookTitleEllipsize
)
