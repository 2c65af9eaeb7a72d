/*
 * Lazy-list header item that draws the description block for the stored count and ignores the item
 * scope it receives.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ShortenChargeFriendListHeaderItem(
    private val count: Int,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShortenChargeDescriptionItem(count)
    }
}
