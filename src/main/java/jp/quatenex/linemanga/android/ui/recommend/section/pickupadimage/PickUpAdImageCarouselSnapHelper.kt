/*
 * Snaps the pager so that the target item's start edge lines up with the list's padded start. It
 * reports each snap target it chooses to an optional dot indicator, which updates when a target is
 * chosen rather than when scrolling stops.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * PagerSnapHelperの拡張を行う
 *
 */
class PickUpAdImageCarouselSnapHelper : PagerSnapHelper() {

    var dotIndicator: PagerDotIndicatorView? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val distances = super.calculateDistanceToFinalSnap(layoutManager, targetView) ?: return null
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // Only the horizontal distance replaces the value from PagerSnapHelper; the vertical one
        // is kept.
        distances[0] = (helper.getDecoratedStart(targetView) - helper.startAfterPadding)
        return distances
    }

    override fun findTargetSnapPosition(manager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        val position = super.findTargetSnapPosition(manager, velocityX, velocityY)
        // -1 means no target, and the dots are left unchanged in that case.
        if (position != -1) {
            dotIndicator?.selectPosition(position)
        }
        return position
    }


}
