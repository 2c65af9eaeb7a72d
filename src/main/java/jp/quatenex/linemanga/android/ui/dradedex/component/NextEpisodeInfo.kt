/*
 * Input for NextEpisodeComponentView.addData. A null episodeVolume selects the title-only string.
 * periodicCoinBack and couponDiscountInfo are optional balloons, both outranked by
 * isAdvanceVideoReward.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.api.CouponDiscountInfo
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

data class NextEpisodeInfo(
    val episodeVolume: Int?,

    val contentTitle: String,

    val thumbnailUrl: String,

    val isFreeReading: Boolean,

    val periodicCoinBack: PeriodicCoinBack?,

    val couponDiscountInfo: CouponDiscountInfo?,

    val isAdvanceVideoReward: Boolean) : DradeDexComponentData {
    /**
     * Gives empty strings, which the view's blank checks skip, and no balloon.
     */
    constructor() : this(
        episodeVolume = null,
        contentTitle = "",
        thumbnailUrl = "",
        isFreeReading = false,
        periodicCoinBack = null,
        couponDiscountInfo = null,
        isAdvanceVideoReward = false)
}
