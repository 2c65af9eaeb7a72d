/*
 * A horizontal scroll view that measures its child against the available width in UNSPECIFIED
 * mode, so the child can be wider and scroll. While it can scroll, it asks its parent not to
 * intercept the gesture from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Both measure overrides
 * subtract padding, plus margins and used width where given, from the parent width and clamp the
 * result at zero. The height spec comes from getChildMeasureSpec. onInterceptTouchEvent checks
 * canScroll first, so content that fits leaves the parent's interception untouched.
 */
package com.naver.gfpsdk.internal.mediation.nda.admute

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.annotation.VisibleForTesting
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * 스크롤이 가능한 경우 터치가 시작되면 부모가 터치 이벤트를 가로채지 못하도록 하고,
 * 터치가 끝나거나 취소되면 다시 허용한다.
 */
internal class InterceptingHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    HorizontalScrollView(context, attrs, defStyleAttr) {
    @VisibleForTesting
    internal fun canScroll(): Boolean {
        // True when content extends past either edge: 1 checks rightward and -1 checks leftward.
        return canScrollHorizontally(1) || canScrollHorizontally(-1)
    }

    public override fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int
    ) {
        val lp = child.layoutParams
        val availableWidth = MeasureSpec.getSize(parentWidthMeasureSpec) - (paddingLeft + paddingRight)
        // The available width is passed as a size hint under UNSPECIFIED, so the child can still
        // measure wider than the viewport.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            if (availableWidth <= 0) 0 else availableWidth,
            MeasureSpec.UNSPECIFIED
        )
        // Height follows the normal ViewGroup rules, using the padding and the child's layout
        // height.
        val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
            parentHeightMeasureSpec,
            paddingTop + paddingBottom, lp.height
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    public override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // Any layout params that are not MarginLayoutParams make this cast throw
        // ClassCastException.
        val lp = child.layoutParams as MarginLayoutParams
        // For example, parent 400 with padding 16+16, margins 8+8 and no used width gives 352.
        val availableWidth = MeasureSpec.getSize(parentWidthMeasureSpec) -
                (paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed)
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            if (availableWidth <= 0) 0 else availableWidth,
            MeasureSpec.UNSPECIFIED
        )
        val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
            parentHeightMeasureSpec, paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed,
            lp.height
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With no parent there is no one to ask, so the event goes straight to the default
        // interception.
        parent?.let { parent ->
            if(!canScroll()) {
                return false
            }

            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Held from the start of the gesture so the parent cannot take a horizontal
                    // drag away.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP-> {
                    // Released when the gesture ends, so the parent may intercept later gestures
                    // again.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_CANCEL-> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> {

                }
            }
        }
        // The default logic still decides whether this view takes over the gesture for its own
        // scrolling.
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(me:MotionEvent?):Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me);
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 항상 거짓인 조건이므로 측정을 생략하는 분기는 실행되지 않는다.
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
