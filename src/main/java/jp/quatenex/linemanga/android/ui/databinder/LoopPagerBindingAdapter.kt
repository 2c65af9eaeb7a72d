package jp.quatenex.linemanga.android.ui.databinder

import androidx.viewpager.widget.ViewPager

/**
 * Widens the horizontal padding of a loop pager by the given margin on each side, so more of the
 * neighbouring pages shows.
 */
fun setLoopPagerExtraMargin(extraHorizontalMargin: Int, pager: ViewPager) {
    pager.setPadding(
        pager.paddingLeft + extraHorizontalMargin, pager.paddingTop,
        pager.paddingRight + extraHorizontalMargin, pager.paddingBottom
    )
}
