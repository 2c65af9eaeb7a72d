/*
 * Lays out the user's posted comments as one lazy row each, followed by a footer row and a closing
 * row. Each comment is passed back through the matching click callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import jp.quatenex.linemanga.android.data.MyComment

class MyPostListContent(
    private val items: List<MyComment>,
    private val onItemClick: (MyComment) -> Unit,
    private val onItemMenuClick: (MyComment) -> Unit,
    private val onItemNotificationClick: (MyComment) -> Unit,
    private val showFooter: Boolean,
    private val onFooterClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            items(
                items = items
            ) { myComment ->
                MyPostListItem(
                    comment = myComment,
                    onItemBaseClick = onItemClick,
                    onItemMenuClick = onItemMenuClick,
                    onItemNotificationClick = onItemNotificationClick
                )
            }
            // The footer row is always added. showFooter is handed to MyPostListFooter instead of
            // deciding whether the row exists, unlike in the notification list.
            item {
                MyPostListFooter(
                    showFooter = showFooter,
                    onFooterClick = onFooterClick
                )
            }
            item {
                ComposableSingletonsMyPostListScreenKt1(this)
            }
        }
    }
}
