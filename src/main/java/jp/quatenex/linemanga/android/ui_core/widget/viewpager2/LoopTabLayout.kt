/*
 * A TabLayout whose tabs are laid out as seven copies of one set and scrolled by its own touch
 * handling. Drags and flings move scrollX, and every target passes through computeScrollTarget,
 * which folds it back toward the middle copy so the strip never reaches an end. draw adds a copy
 * of the indicator under the matching tab in each other copy.
 */
package jp.quatenex.linemanga.android.ui_core.widget.viewpager2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout

class LoopTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    private var velocityTracker: VelocityTracker? = null

    private var lastTouchX: Float? = null

    private val flingAnimator: LoopFlingValueAnimator = LoopFlingValueAnimator(context)

    /**
     * タブは7周分並んでいるので、1周分のタブの枚数。
     */
    private fun realTabCount() = tabCount / 7

    /**
     * Holds a separate copy of the indicator, used only for the extra indicators. indicatorTint
     * stays 0 (transparent) until a colour is set, and while it is 0 no tint is applied.
     */
    private var indicatorDrawable: Drawable? = null

    private var indicatorTint = 0

    /**
     * The listener sits on the view tree, so each scroll change triggers a redraw that keeps the
     * extra indicators in step.
     */
    init {
        // スクロールの度に再描画する
        getChildAt(0).viewTreeObserver.addOnScrollChangedListener {
            invalidate()
        }
    }


    /**
     * 変数 [indicatorTint] が色として設定されている場合、[wrap][DrawableCompat.wrap]して
     * 色の変更の影響を受けるようにする。
     */
    override fun setSelectedTabIndicatorColor(@ColorInt color: Int) {
        super.setSelectedTabIndicatorColor(color)
        indicatorTint = color
        if (indicatorTint != Color.TRANSPARENT) {
            indicatorDrawable = indicatorDrawable?.let(DrawableCompat::wrap)
            indicatorDrawable?.let { DrawableCompat.setTint(it, indicatorTint) }
        }
    }

    /**
     * インジケーターのDrawableを[newDrawable][Drawable.ConstantState.newDrawable]で複製して保持する。
     * 既に色が設定されている場合はtintを適用する。
     */
    override fun setSelectedTabIndicator(tabSelectedIndicator: Drawable?) {
        super.setSelectedTabIndicator(tabSelectedIndicator)
        // A new instance lets draw change its bounds without moving the base class's indicator. A
        // drawable with no constant state leaves null here, and then draw adds nothing.
        indicatorDrawable = tabSelectedIndicator?.constantState?.newDrawable()
        if (indicatorTint != Color.TRANSPARENT) {
            indicatorDrawable = indicatorDrawable?.let(DrawableCompat::wrap)
            indicatorDrawable?.let { DrawableCompat.setTint(it, indicatorTint) }
        }
    }

    /**
     * ACTION_DOWN arrives here even when a child later takes the gesture, so a running fling stops
     * and the drag anchor is set before any move.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            flingAnimator.cancelFling()
            lastTouchX = ev.x
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * スクロールを実施する
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                flingAnimator.cancelFling()
                lastTouchX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Gives pixels per second, capped at 8000. ACTION_UP reads the value last computed
                // here.
                velocityTracker?.computeCurrentVelocity(1000, 8000.0f)
                // NOTE: タイミング悪しき場合lastTouchXがnullの可能性がある
                val lastTouchX = lastTouchX ?: return super.onTouchEvent(event)

                val deltaX = (lastTouchX - event.x).toInt()
                val childWidth = getChildWidth() ?: return super.onTouchEvent(event)
                scrollTo(computeScrollTarget(childWidth, scrollX + deltaX), 0)
                this.lastTouchX = event.x
            }
            MotionEvent.ACTION_UP -> {
                val vX = -velocityTracker!!.getXVelocity(event.actionIndex).toInt()
                val childWidth = getChildWidth()

                if (childWidth != null) {
                    val startScrollX = scrollX
                    // The velocity is negated because scrollX grows opposite to the finger. Each
                    // fling offset is added to the scrollX captured at lift and then wrapped like
                    // a drag.
                    val focusTab: (Int) -> Unit = {
                        scrollTo(computeScrollTarget(childWidth, startScrollX + it), 0)
                    }
                    flingAnimator.fling(vX, focusTab)
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }

        // Consumes the whole gesture. The base class only sees moves that have no anchor or no tab
        // strip.
        return true
    }

    /**
     * Width of one copy of the tabs: the strip split into its seven copies.
     */
    private fun getChildWidth() = children.firstOrNull()?.let {
        val numberOfTabs = 7
        it.width / numberOfTabs
    }

    private val tabRects = Array(7) { Rect() }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (indicatorDrawable == null) return
        if (tabCount == 0) return

        var indicator: Rect? = null
        val scrollLength = realTabCount()
        // Example: with 5 tabs per copy and tab 17 selected, realPosition is 2, the rects cover
        // tabs 2, 7, …, 32, and tab 17 is skipped when drawing.
        val realPosition = selectedTabPosition % scrollLength

        tabRects.forEachIndexed { index, rect ->
            val tabPosition = index * scrollLength + realPosition
            if (tabPosition == selectedTabPosition) {
                indicator = rect
            }

            val tab = getTabAt(tabPosition) ?: return@forEachIndexed
            rect.left = tab.view.left
            // Every copy takes its height from the base indicator's bounds.
            rect.top = this.tabSelectedIndicator.bounds.top
            rect.right = tab.view.right
            rect.bottom = this.tabSelectedIndicator.bounds.bottom
        }

        tabRects.forEach {
            if (it != indicator) {
                indicatorDrawable?.bounds = it
                indicatorDrawable?.draw(canvas)
            }
        }
    }

    /**
     * タブの処理の後、少し遅れて再描画する。
     */
    override fun selectTab(tab: TabLayout.Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, updateIndicator)
        // A later redraw repaints the extra indicators from the tab positions after selection.
        postDelayed({
            invalidate()
        }, 500)
    }


    companion object {
        // スクロール位置を中央付近の周に寄せる
        fun computeScrollTarget(childWidth: Int, rawScrollX: Int) = runCatching {
            val tabWidthUnused = childWidth * 3
            // With a copy width of 600, raw 2450 becomes 1850 and raw -100 becomes 1700. A width
            // of 0 throws in the modulo, and then the raw value is kept.
            rawScrollX % childWidth + tabWidthUnused
        }.getOrElse {
            rawScrollX
        }
    }
}
