/*
 * Shows the coupon menu row, whose new badge follows MyMenuUiState, plus a full-width divider. It
 * wires one listener callback through the row's modifier and another through onClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression

class CouponSectionContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            modifier = Modifier.impression { listener.onHelpClick() },
            title = stringResource(R.string.coupon),
            showNewBadge = state.showCouponNewBadge,
            onClick = { listener.onQuitClick() },
        )
        MangaDivider()
    }
}
