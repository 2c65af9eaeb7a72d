/*
 * Builds the rows of a lazy list of friends: an optional header row and action row, one row per
 * friend, then an optional footer. It is a function object over LazyListScope, so it can be passed
 * wherever a lazy list content lambda is expected.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

internal class ShortenChargeFriendListContent(
    private val showHeader: Boolean,
    private val friends: List<Friend>,
    private val showAction: Boolean,
    private val bottomPadding: Int,
    private val lineFriendClick: () -> Unit,
    private val footerCount: Int,
    private val onFriendClicked: (Friend) -> Unit,
    private val footerAction: () -> Unit,
    private val verticalPadding: Int,
) : (LazyListScope) -> Unit {
    /**
     * Rows are added in display order: header, header action, friends, footer.
     */
    override fun invoke(content: LazyListScope) = with(content) {
        if (showHeader) {
            item {
                ShortenChargeFriendListHeader(bottomPadding)
            }
            item {
                FriendListHeaderAction(lineFriendClick)
            }
        }
        // Each row gets its list index and footerCount along with the friend.
        itemsIndexed(friends) { index, friend ->
            ShortenChargeShareItem(index, friend, footerCount, onFriendClicked)
        }
        if (showAction) {
            item {
                FriendListFooter(footerAction, verticalPadding)
            }
        }
    }
}
