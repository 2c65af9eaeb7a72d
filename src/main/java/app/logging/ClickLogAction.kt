/*
 * Fills a WebtoonParamBuilder with click-log parameters. One Boolean and one String are reused for
 * three log shapes chosen by mode, so each field's meaning depends on the mode.
 */
package app.logging

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class ClickLogAction(
    val isEligibleForCampaign: Boolean,
    val onboardingActionName: String,
    val mode: Int
) : (WebtoonParamBuilder) -> Unit {
    
    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // Mode 0: the string is logged as balloon_text, and the Boolean is passed on with
                // the is_campaign_enabled key.
                builder.putParam(onboardingActionName, "balloon_text")
                androidx.media3.extractor.text.a_2.t(
                    isEligibleForCampaign,
                    "is_campaign_enabled",
                    "name",
                    builder,
                    "is_campaign_enabled"
                )
            }
            1 -> {
                // Mode 1: PurchasedBookshelfLogSender converts the Boolean into a flag logged as
                // is_series, and the string is logged as the product id.
                val isSeries = with(PurchasedBookshelfLogSender) { isEligibleForCampaign.booleanToFlag() }
                builder.putParam(isSeries, "is_series")

                builder.productId(onboardingActionName)
            }
            else -> {
                // Any mode other than 0 or 1: the Boolean selects the tab, true giving "periodic"
                // and false "store". is_series is always flagged true, and the string is logged as
                // series_id.
                val productTab = if (isEligibleForCampaign) "periodic" else "store"
                builder.bookshelfProductTab(productTab)

                builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(true), "is_series")
                builder.putParam(onboardingActionName, "series_id")
            }
        }
    }

    /**
     * Takes its arguments in the reverse order and fixes mode 0, the balloon and campaign log.
     */
    constructor(onboardingActionName: String, isEligibleForCampaign: Boolean) : this(isEligibleForCampaign, onboardingActionName, 0)
}
