/*
 * Sends a one-time impression event for each of two bottom bars, first-episode and BM, once its
 * layout is visible. It uses a per-bar flag array on the fragment, indexed by the bar type's
 * ordinal. Each bar is checked on its own, so both events can go out in one call.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomBarType.BM
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomBarType.FIRST_EPISODE

internal class BottomBarImpressionSender(
    private val fragment: IntegratedProductDetailFragment,
) : (IntegratedProductDetailBinding) -> Unit {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        // Without the shown flags no impression is sent
        val firstEpisodeLayout = binding.firstEpisodeLayoutBinding.root
        val firstEpisodyBottomBarShown = fragment.bottomBarShown?.get(FIRST_EPISODE.ordinal) ?: true
        if (firstEpisodyBottomBarShown.not() && firstEpisodeLayout.isVisible) {
            fragment.sendEvent(FIRST_EPISODE.menu, null)
            // Marking the slot after sending means later calls with the same array skip this bar,
            // so each bar's event is sent at most once per array.
            fragment.bottomBarShown?.set(FIRST_EPISODE.ordinal, true)
        }

        val bmLayer = binding.bmLayerBinding.root
        val bmBarShown = fragment.bottomBarShown?.get(BM.ordinal) ?: true
        if (bmBarShown.not() && bmLayer.isVisible) {
            fragment.sendEvent(BM.menu, null)
            fragment.bottomBarShown?.set(BM.ordinal, true)
        }
    }
}
