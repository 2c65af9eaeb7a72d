/*
 * Renders the add_offical_account menu row with an inset divider below it. The class reads no
 * state, and a tap calls the listener's onGachaClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem23(
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.add_offical_account),
            onClick = { listener.onGachaClick() },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
