/*
 * Asks the snap helper for a target as if after a small forward fling.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage

import androidx.recyclerview.widget.RecyclerView

/**
 * [PickUpAdImageCarouselSnapHelper.findTargetSnapPosition]を実行するRunnableクラス
 */
class SnapPositionRunnable(
    private val pickUpAdImageCarouselSnapHelper: PickUpAdImageCarouselSnapHelper,
    private val recyclerView: RecyclerView
) : Runnable {

    /**
     * The returned position is discarded; the only effect is the indicator update inside the
     * helper.
     */
    override fun run() {
        // 1枚スクロールさせるパターン
        pickUpAdImageCarouselSnapHelper.findTargetSnapPosition(recyclerView.layoutManager, 1, 0)
    }
}
