/*
 * Renders a My Menu row titled by the mission_event string, followed by a divider; its click
 * lambda, remembered per listener, calls the listener's login handler.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

@Composable
internal fun LazyItemScope.MyMenuItem8(listener: MyMenuListener) {
    MyMenuSectionContentView(
        title = stringResource(R.string.mission_event),
        onClick = remember(listener) { { listener.onLoginClick() } }
    )
    MangaDivider()
}
