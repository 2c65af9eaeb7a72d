/*
 * Pairs a write to state with a call to function; the secondary constructor selects kind 0, which
 * handles image load results.
 */
package app.compose.callback

import androidx.compose.runtime.MutableState
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

class StateUpdater(private val function: (Any?) -> Unit, private val state: MutableState<Any?>, private val kind: Int) :
    (Any?) -> Any? {

    constructor(state: MutableState<Any?>, function: (Any?) -> Unit) : this(function, state, 0)

    override fun invoke(p1: Any?): Any = when (kind) {
        // Kind 0 and the last kind store the value before calling function, so function already
        // sees it in state; kinds 1 and 2 call function first and then set state to true or false.
        0 -> {
            val loadState = p1 as ImageLoadState
            state.value = loadState
            function(loadState)
        }
        1 -> {
            val thumbnailUrl = p1 as String
            function(thumbnailUrl)
            state.value = true
        }
        2 -> {
            val item = p1 as CouponSelectorItem.CouponPercentItem
            function(item)
            state.value = false
        }
        else -> {
            val index = p1 as Int
            state.value = index
            function(index)
        }
    }
}
