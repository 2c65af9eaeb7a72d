/*
 * Runs one of three reactions chosen by mode on a Ref.ObjectRef shared with the caller. Mode 0
 * ignores its Dp argument and moves a bounce animation state held in the ref from Down to Up. The
 * other modes replace the ref's element with a TextLayoutResult.
 */
package compose.lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.UpDownBounceAnimationState
import kotlin.jvm.internal.Ref

class BounceAndTextLayoutCallback(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val pxHeight = arg as Dp
                // Only the Down state is changed, so repeated calls while Up make no further
                // change.
                if ((stateRef.element as MutableState<UpDownBounceAnimationState>).value == UpDownBounceAnimationState.Down) {
                    (stateRef.element as MutableState<UpDownBounceAnimationState>).value = UpDownBounceAnimationState.Up
                }
            }
            1 -> {
                stateRef.element = arg as TextLayoutResult
            }
            else -> {
                stateRef.element = arg as TextLayoutResult
            }
        }
    }
}
