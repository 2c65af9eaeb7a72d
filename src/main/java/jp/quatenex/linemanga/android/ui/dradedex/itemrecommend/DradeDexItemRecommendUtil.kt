/*
 * Caps how many recommended items are shown after reading and logs the show more click. Both count
 * functions return the smaller of count and a limit from ABTestStore. The limit depends on the
 * last-volume flag, the experiment's nextFreeRecommendFlag and whether the viewer is
 * VERTICAL_FREE, with fixed fallbacks when an entry is null. sendShowMoreClick reports one click
 * to two analytics services.
 */
package jp.quatenex.linemanga.android.ui.dradedex.itemrecommend

import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType.VERTICAL_FREE
import kotlin.math.min
import app.routing.ViewerClickTracker

object DradeDexItemRecommendUtil {

    /**
     * Reads the default field of each entry. Example: not last volume, VERTICAL_FREE, null entry,
     * count 10 gives min(10, 6) = 6. On the last volume, if the flag is not true or experiment is
     * null, the result is 0 unless count is negative.
     */
    fun limitRecommendCount(
        count: Int,
        lastVolume: Boolean,
        experiment: DradeDexExperimentOption?,
        viewerType: ViewerType
    ): Int = min(
        count,
        if (!lastVolume) {
            if (viewerType == VERTICAL_FREE) {
                ABTestStore.increaseDradedexI2I.verticalNextNotFree?.default ?: 6
            } else {
                ABTestStore.increaseDradedexI2I.horizontalNextNotFree?.default ?: 3
            }
        } else {
            if (experiment?.nextFreeRecommendFlag == true) {
                if (viewerType == VERTICAL_FREE) {
                    ABTestStore.increaseDradedexI2I.verticalNextFree?.default ?: 3
                } else {
                    ABTestStore.increaseDradedexI2I.horizontalNextFree?.default ?: 3
                }
            } else {
                0
            }
        }
    )

    /**
     * Same branches as limitRecommendCount but reads the max field, with fallbacks of 12 and 9, so
     * both functions must change together.
     */
    fun getMaxRecommendCount(
        count: Int,
        lastVolume: Boolean,
        experiment: DradeDexExperimentOption?,
        viewerType: ViewerType
    ): Int = min(
        count,
        if (!lastVolume) {
            if (viewerType == VERTICAL_FREE) {
                ABTestStore.increaseDradedexI2I.verticalNextNotFree?.max ?: 12
            } else {
                ABTestStore.increaseDradedexI2I.horizontalNextNotFree?.max ?: 12
            }
        } else {
            if (experiment?.nextFreeRecommendFlag == true) {
                if (viewerType == VERTICAL_FREE) {
                    ABTestStore.increaseDradedexI2I.verticalNextFree?.max ?: 9
                } else {
                    ABTestStore.increaseDradedexI2I.horizontalNextFree?.max ?: 9
                }
            } else {
                0
            }
        }
    )

    fun sendShowMoreClick(
        productId: String?,
        bookId: String,
        isLastFreeVolume: Boolean,
        viewerType: ViewerType,
        isLastVolume: Boolean
    ) {
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "viewer")
            putValue("menu", "viewer_end_item_recommend")
            putValue("click_target", "show_more")
            putValue("product_type", "periodic")
            putValue("product_id", productId)
            putValue("book_id", bookId)
            putValue("is_last_volume", isLastVolume.toString())
            putValue(
                "toggle_type",
                if (viewerType == VERTICAL_FREE) "vertical" else "horizontal"
            )
            // This extension writes the negation of isLastFreeVolume as text.
            putLastFreeVolume(isLastFreeVolume)

            // Logged inside apply, after every value above has been added.
            LineAnalyticsUtil.logClick(this.params)
        }

        // Passes the same screen, menu and target; ViewerClickTracker takes isLastVolume before
        // viewerType, an order different from this function's parameters.
        WebtoonAnalytics.logClick(
            "viewer",
            "viewer_end_item_recommend",
            "show_more",
            ViewerClickTracker(
                productId,
                bookId,
                isLastVolume,
                viewerType,
                isLastFreeVolume
            ),
        )
    }
}
