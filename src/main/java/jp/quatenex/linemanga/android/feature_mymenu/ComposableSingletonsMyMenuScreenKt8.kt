/*
 * Shows the event-item section header as one lazy-list item by resolving its string resource and
 * passing it to MyMenuSectionTitleView; the item scope is ignored.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsMyMenuScreenKt8 : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        MyMenuSectionTitleView(stringResource(R.string.menu_section_title_event_item))
    }
}
