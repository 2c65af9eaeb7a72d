/*
 * Shows ad slots in a layout inflated from a resource. The layout offers a RecyclerView and a
 * GridLayout to the base slots view. Its factory builds a plain instance and ignores the theme.
 * Each touch event is passed to DetectTouchUtils before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridLayout

import androidx.recyclerview.widget.RecyclerView

import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class SlotsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSlotsView(context, attrs, defStyleAttr) {

    override val recyclerView: RecyclerView
    override val gridLayout: GridLayout

    /**
     * Ignores the theme; this view has no themed drawables to choose.
     */
    class Factory : BaseSlotsView.Factory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): BaseSlotsView {
            return SlotsView(context)
        }
    }

    /**
     * Both view references are looked up after inflation, because the lookups need the inflated
     * children to exist.
     */
    init {
        inflate(context, R.layout.gfp__ad__slots_view, this)
        recyclerView = findViewById(R.id.recycler_view)
        gridLayout = findViewById(R.id.gfp_ad__ad_slot_grid_view)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Reports each event, null included, before the normal dispatch, which still decides the
        // return value.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (false) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
