package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Hides the scroll guide when the overlay state has left SHOW_SCROLL_GUIDE
 * and the guide is still visible.
 */
fun hideScrollGuideWhenOverlayChanges(
    overlayState: State<OverlayState>,
    guideVisible: MutableState<Boolean>,
) {
    // Clears the flag only while it is still set, so no write happens when it is already false.
    if (overlayState.value != OverlayState.SHOW_SCROLL_GUIDE) {
        if (guideVisible.value) {
            guideVisible.value = false
        }
    }
}
