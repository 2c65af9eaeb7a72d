/*
 * Renders one menu row with a fixed title and no badge or state, followed by a full-width divider,
 * and hands taps on the row to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class AboutSectionContent(
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.about_line_manga),
            onClick = { listener.onBannerClick() },
        )
        MangaDivider()
    }
}
