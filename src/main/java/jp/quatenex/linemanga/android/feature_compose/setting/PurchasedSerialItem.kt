/*
 * Draws the purchased-serial-book row of the my-menu list: a section entry whose click goes to the
 * given MyMenuListener through PurchasedSerialClickAction, then an inset divider.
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

/**
 * Holding the listener here lets callers invoke the instance like a composable function from a
 * lazy list item.
 */
internal class PurchasedSerialItem(private val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MyMenuSectionContentView(
            title = stringResource(R.string.purchased_serial_book),
            onClick = PurchasedSerialClickAction(listener),
        )
        // Separator inset by the common side margin
        MangaDivider(Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
