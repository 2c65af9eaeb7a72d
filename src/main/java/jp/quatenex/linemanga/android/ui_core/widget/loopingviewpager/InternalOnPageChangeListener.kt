/*
 * Forwards ViewPager page events to a caller's listener in data positions rather than the pager's
 * padded indices. The adapter is fetched through the provider on each event, so the current
 * adapter is used rather than one captured when the listener was built.
 */
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

internal class InternalOnPageChangeListener(
        private val pageChangeListener: ViewPager.OnPageChangeListener,
        private val adapterProvider: () -> PagerAdapter?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        pageChangeListener.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        pageChangeListener.onPageSelected(toDataPosition(position, adapterProvider.invoke()))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val adapter = adapterProvider()
        val dataPosition = toDataPosition(position, adapter)
        val lastDataPosition = adapter?.count?.minus(1) ?: 0
        // adapter.count is the data count N, so firstBoundary is movement away from copy page 0
        // and lastBoundary is movement from padded index N (the real last page) toward the
        // trailing copy, which is then reported as data position 0.
        val firstBoundary = positionOffset != 0f && position == 0
        val lastBoundary = positionOffset != 0f && adapter != null && position == adapter.count

        val actualPosition = when {
            firstBoundary -> lastDataPosition
            lastBoundary -> 0
            else -> dataPosition
        }

        // While crossing a boundary page past its midpoint, report the mirrored offset.
        val actualOffset = if ((firstBoundary || lastBoundary) && positionOffset > 0.5f) {
            1 - positionOffset
        } else {
            positionOffset
        }
        pageChangeListener.onPageScrolled(actualPosition, actualOffset, positionOffsetPixels)
    }
}
