package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.pager.PagerState
import app.callbacks4.SwitchFunction0
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.ui_core.DebounceClick

private fun onDraveRioTabClick(
    pagerState: PagerState,
    onTabSelected: (DraveRioTabType) -> Unit
) {
    val debounceClick = DebounceClick.getInstance()
    val event = SwitchFunction0(20, onTabSelected, pagerState)
    // Ignore a click that follows the previous one within 200 ms
    if (System.currentTimeMillis() - debounceClick.lastClickTime >= 200L) {
        event.invoke()
    }
    // The timestamp is updated even for ignored clicks, so rapid tapping stays suppressed until a
    // 200 ms pause.
    debounceClick.lastClickTime = System.currentTimeMillis()
}
