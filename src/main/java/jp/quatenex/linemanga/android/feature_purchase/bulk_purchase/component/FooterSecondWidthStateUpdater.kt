/*
 * A size-change callback that copies the measured width in pixels into the shared width state,
 * replacing any Int.MIN_VALUE placeholder.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class FooterSecondWidthStateUpdater(
    private val widthState: MutableIntState
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        if (widthState.intValue != size.width) {
            widthState.intValue = size.width
        }
    }
}
