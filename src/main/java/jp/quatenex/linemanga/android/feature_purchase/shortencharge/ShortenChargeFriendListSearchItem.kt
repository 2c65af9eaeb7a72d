/*
 * Lazy-list item that draws the start-search row with the supplied callback and ignores the item
 * scope it receives.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ShortenChargeFriendListSearchItem(
    private val onStartSearch: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShortenChargeStartSearchItem(onStartSearch)
    }
}
