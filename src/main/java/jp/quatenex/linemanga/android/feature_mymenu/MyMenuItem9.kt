/*
 * Renders a My Menu row titled by the gacha_event string, followed by a divider, and passes the
 * caller's click handler through unchanged.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import kotlin.Unit

@Composable
internal fun LazyItemScope.MyMenuItem9(onClick: () -> Unit) {
    MyMenuSectionContentView(title = stringResource(R.string.gacha_event), onClick = onClick)
    MangaDivider()
}
