/*
 * Renders a menu row titled from its string resource, where a tap calls the listener's
 * onOpenClick. The row is followed by a MangaDivider without the side-margin padding that other
 * items apply.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem24(
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(id = R.string.follow_x_corp),
            onClick = { listener.onOpenClick() },
        )
        MangaDivider()
    }
}
