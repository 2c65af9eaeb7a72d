/*
 * Builds a button background from two asset image paths. The empty, match-all state is added after
 * the pressed one because StateListDrawable uses the first state that matches.
 */
package com.telribex.notice.errorview

import android.content.Context
import android.graphics.drawable.StateListDrawable

internal class ButtonSelector(context: Context, normalImagePath: String?, pressImagePath: String?) : StateListDrawable() {
    init {
        addState(intArrayOf(android.R.attr.state_pressed), NoticeImages.loadDrawable(context, pressImagePath))
        // Fallback
        addState(intArrayOf(), NoticeImages.loadDrawable(context, normalImagePath))
    }
}
