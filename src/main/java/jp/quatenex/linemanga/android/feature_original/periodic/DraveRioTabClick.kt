package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.pager.PagerState
import app.callbacks4.SwitchFunction0
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.ui_core.DebounceClick

internal fun onDraveRioTabClick(
    pagerState: PagerState,
    onTabSelected: (DraveRioTabType) -> Unit
) {
    val event = SwitchFunction0(20, onTabSelected, pagerState)
    // Selects the tab of the pager's current page, unless it follows the previous click too closely
    DebounceClick.instance.debounce { event.invoke() }
}
