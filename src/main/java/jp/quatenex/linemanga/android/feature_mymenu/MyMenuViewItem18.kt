/*
 * Renders a text menu row titled with the logged_in_devices string, with a divider below it inset
 * by the common side margin. The class holds only the listener and no state, so the row looks the
 * same on every composition, and each tap calls the listener's onRetryClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem18(
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(id = R.string.logged_in_devices),
            onClick = { listener.onRetryClick() },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
