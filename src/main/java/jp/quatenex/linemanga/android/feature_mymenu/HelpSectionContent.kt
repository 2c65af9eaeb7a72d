/*
 * Draws the help menu row with no badge and a divider inset by the common side margin, and
 * forwards taps to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class HelpSectionContent(
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_section_title_help),
            onClick = { listener.onEventClick() },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}
