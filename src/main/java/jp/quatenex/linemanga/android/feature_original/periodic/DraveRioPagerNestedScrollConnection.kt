/*
 * Intercepts nested scroll before the child sees it. Downward deltas (positive y) pass through
 * untouched, while upward deltas are first fed as positive scroll into scrollState.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

class DraveRioPagerNestedScrollConnection(private val scrollState: ScrollState) :
    NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val y = available.y
        return if (y > 0) {
            Offset.Zero
        } else {
            val dy = abs(y)
            // With y = -30 and 20 consumed, Offset(0, -20) is returned and the child receives the
            // remaining -10.
            val consumed = scrollState.dispatchRawDelta(dy)
            Offset(0F, -consumed)
        }
    }
}
