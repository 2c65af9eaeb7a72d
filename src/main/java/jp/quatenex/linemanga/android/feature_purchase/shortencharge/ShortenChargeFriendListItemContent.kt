/*
 * Lazy-list row renderer that draws the friend at the given index. It passes the shared count as
 * the wait-time shortening, marks index 0 as the first row and hands share clicks to the supplied
 * callback.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.FriendData

private class ShortenChargeFriendListItemContent(
    private val friends: List<FriendData>,
    private val count: Int,
    private val onItemClick: (FriendData) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must lie within friends, or the lookup throws.
        val friend = friends[index]
        ShortenChargeFriendItem(
            data = friend,
            remainingWaitTimeShorten = count,
            isFirst = index == 0,
            onShareClick = onItemClick
        )
    }
}
