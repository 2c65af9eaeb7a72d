/*
 * A frame layout whose touch interception can be decided by a supplied lambda.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class DallaRaInterceptorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    var notPassTouchEventToChild: (() -> Boolean)? = null


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When the lambda is set, its result alone decides, and true keeps events from the
        // children; when it is unset, FrameLayout's default decides.
        return notPassTouchEventToChild?.invoke() ?: super.onInterceptTouchEvent(ev)
    }
}
