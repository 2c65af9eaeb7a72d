/*
 * A RelativeLayout that implements Checkable, so its drawables can show a checked look. setChecked
 * and toggle change checkedState, and each real change calls refreshDrawableState, which makes the
 * framework call onCreateDrawableState again and add state_checked to the set.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout

class CheckableRelativeLayout : RelativeLayout, Checkable {

    var checkedState = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun isChecked(): Boolean {
        return checkedState
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (checkedState) {
            // Asks for one extra slot so that mergeDrawableStates has room to append
            // state_checked.
            val drawableState: IntArray = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setChecked(isChecked: Boolean) {
        // An unchanged value skips the refresh, so repeated calls with the same state cost
        // nothing.
        if (checkedState != isChecked) {
            checkedState = isChecked
            refreshDrawableState()
        }

    }

    override fun toggle() {
        setChecked(!checkedState)
    }

    companion object {
        private val CHECKED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_checked)
    }
}
