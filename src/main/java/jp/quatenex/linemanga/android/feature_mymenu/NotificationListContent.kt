/*
 * Lays out notification messages as lazy rows, then an optional footer row and a final nav-bar
 * spacer row. Taps and check toggles go back through the constructor callbacks.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier

class NotificationListContent(
    private val items: List<NotificationMessage>,
    private val showFooter: Boolean,
    private val onItemClick: (notificationMessage: NotificationMessage) -> Unit,
    private val onItemToggle: (item: NotificationMessage) -> Unit,
    private val onFooterClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            // The index is ignored and no key is given, so rows are tracked by their position.
            itemsIndexed(
                items = items
            ) { _, notificationMessage ->
                NotificationListItem(
                    modifier = Modifier.then(NotificationListContentModifier),
                    notificationMessage = notificationMessage,
                    onClick = { onItemClick(notificationMessage) },
                    onToggle = { isChecked: Boolean ->
                        onItemToggle(notificationMessage.copy(isChecked = isChecked))
                    }
                )
            }
            if (showFooter) {
                item {
                    NotificationListFooter(
                        modifier = Modifier.then(NotificationListFooterModifier),
                        onFooterClick = onFooterClick
                    )
                }
            }
            // The nav-bar spacer row is added even when items is empty or the footer is hidden.
            item {
                NotificationListFooterNavBar(
                    modifier = Modifier.then(footerSpacerModifier)
                )
            }
        }
    }
}
