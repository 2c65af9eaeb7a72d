/*
 * Shows the bookshelf pages in a ViewPager with one extra loop page before and after the real
 * pages. Raw positions therefore run from 0 to pageCount + 1. setCurrentItem and
 * getRealCurrentItem shift by one between real and raw indices. The inner listener jumps back to
 * the matching real page without animation once scrolling stops on a loop page. The wrapped
 * external listener only ever sees real positions. Horizontal dragging can be switched off with
 * setEnableScroll.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import jp.quatenex.linemanga.android.ui.LoopPeriodicViewPager

class BookshelfLoopViewPager(
    context: Context,
    attrs: AttributeSet?
) : LoopPeriodicViewPager(context, attrs) {
    private var scrollEnabled: Boolean

    init {
        setLoopPageChangeListener(BookshelfLoopChangeListener())
        this.scrollEnabled = true
    }

    // 先頭にループ用のページがあるため1ずらす
    override fun getRealCurrentItem(): Int {
        // With no pages the modulo below would divide by zero, so the parent's value is returned
        // instead.
        if (getPageCount() == 0) return super.getRealCurrentItem()
        // With 3 pages, raw 1 gives 0, raw 3 gives 2, the leading loop page (raw 0) gives 2, and
        // the trailing loop page (raw 4) gives 0.
        return (getCurrentItem() - 1 + getPageCount()) % getPageCount()
    }

    public override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // When scrolling is disabled, ACTION_MOVE events are refused, so the pager cannot be
        // dragged. Other actions, and a null event, still go to the parent.
        return if (scrollEnabled) super.onInterceptTouchEvent(event)
        else !(event?.action == MotionEvent.ACTION_MOVE) && super.onInterceptTouchEvent(event)
    }

    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (this.scrollEnabled) super.onTouchEvent(event)
        else !(event?.action == MotionEvent.ACTION_MOVE) && super.onTouchEvent(event)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Real indices wrap and then shift past the leading loop page. With 3 pages, 0 goes to raw
        // 1, 2 to raw 3, and 3 to raw 1. With no pages the target is raw 1.
        super.setCurrentItem(if (getPageCount() != 0) (item % this.getPageCount()) + 1 else 1, smoothScroll)
    }

    fun getPageCount(): Int {
        return pagerAdapter?.getRealCount2() ?: 0
    }

    fun setEnableScroll(enableScroll: Boolean) {
        this.scrollEnabled = enableScroll
    }

    private inner class BookshelfLoopChangeListener : ViewPager.OnPageChangeListener {
        private var lastPosition = 0

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state != ViewPager.SCROLL_STATE_IDLE) return
            // lastPosition holds the last position reported by onPageScrolled. If the pager
            // settled on the trailing loop page it jumps to the first real page, and on the
            // leading loop page it jumps to the last real page, both without animation.
            if (lastPosition == this@BookshelfLoopViewPager.getPageCount() + 1) {
                this@BookshelfLoopViewPager.setCurrentItem(0, false)
            } else if (lastPosition == 0) {
                this@BookshelfLoopViewPager.setCurrentItem(this@BookshelfLoopViewPager.getPageCount() - 1, false)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            lastPosition = position
        }
    }

    override fun setInternalPageChangeListener(listener: LoopPeriodicViewPager.OnPageChangeListener?) {
        if (listener == null) return
        super.setInternalPageChangeListener(object : LoopPeriodicViewPager.OnPageChangeListener {
            // ループ用の前後のページを実ページの位置に変換する
            fun toRealPosition(position: Int): Int {
                var position = position
                // With 3 pages, raw 0 becomes 3 and then 2 after the shift, raw 4 returns 0
                // directly, and raw 2 becomes 1.
                if (position == 0) {
                    position = this@BookshelfLoopViewPager.getPageCount()
                } else if (position == this@BookshelfLoopViewPager.getPageCount() + 1) {
                    position = 0
                    return position
                }
                position = position - 1
                return position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                listener.onPageScrolled(this.toRealPosition(position), positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                listener.onPageSelected(this.toRealPosition(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
                listener.onPageScrollStateChanged(state)
            }
        })
    }
}
