/*
 * Draws the add-official-account row and a divider below it. A tap reaches the listener's
 * onCouponClick through MyMenuViewItem23Click.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem23(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MyMenuSectionContentView(
            title = stringResource(R.string.add_offical_account),
            onClick = MyMenuViewItem23Click(listener)
        )
        // padding(horizontal) applies common_side_margin at both start and end, so the divider is
        // narrower than the row by twice that margin.
        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
