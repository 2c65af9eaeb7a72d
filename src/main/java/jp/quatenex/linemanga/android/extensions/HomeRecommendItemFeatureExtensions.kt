/*
 * Derives a home recommendation item's description text, its color and a badge icon from the
 * feature's concrete subtype. getDescription and getDescriptionColorRes branch on the same
 * subtypes and must be kept in step. For the ranking, tag and personal periodic types, a blank
 * campaignDescription means the genre name in manga_text_04; otherwise the campaign text shows in
 * manga_text_14. Subtypes not listed get an empty string and color 0.
 */
package jp.quatenex.linemanga.android.extensions

import androidx.annotation.ColorRes
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProductFeature
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.RankingProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.RemindProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.TagProductItemFeature
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.DateUtil

/**
 * Can return null: null genre or campaign text passes through, and so does a missing or past
 * gift-ticket deadline.
 */
fun HomeRecommendItemFeature.getDescription(): String? {
    return when (this) {
        is GiftTicketProductItemFeature -> {
            when {
                // While the gift-ticket count is visible, the not-received text replaces the
                // countdown.
                isVisibleGiftTicketCount() -> LineManga.getInstance().getString(R.string.home_recommend_item_gift_ticket_not_received)
                else -> expireAt?.let { expire ->
                    val seconds: Long = expire.epochSecond - DateUtil.getInstantNow().epochSecond
                    if (seconds > 0) LineManga.getInstance().getString(
                        R.string.home_gift_ticket_list_item_limitation,
                        DateFormatUtils.formatCountDownTime(LineManga.getInstance(), seconds.toInt())
                    )
                    else null
                }
            }
        }
        is CampaignRecommendProductItemFeature -> LineManga.getInstance().getString(R.string.home_recommend_item_n_free_book, campaignBookCount)
        is LineOriginalItemFeature -> {
            // itemTag is a string resource id where 0 means none; a null or 0 tag falls back to
            // genreName.
            val tag = itemTag?.takeUnless { it == 0 }?.let(LineManga.getInstance()::getString)
            tag ?: genreName
        }
        is RemindProductItemFeature -> campaignDescription
        is PersonalPeriodicRecommendProductItemFeature -> {
            if (campaignDescription.isNullOrBlank()) {
                genreName
            } else {
                campaignDescription
            }
        }
        is PersonalRecommendProductItemFeature -> String.format(LineManga.getInstance().getString(R.string.home_recommend_item_matching_score_n), matchingScoreText)
        is RankingProductItemFeature -> {
            if (campaignDescription.isNullOrBlank()) {
                genreName
            } else {
                campaignDescription
            }
        }
        is TagProductItemFeature<*> -> {
            if (campaignDescription.isNullOrBlank()) {
                genreName
            } else {
                campaignDescription
            }
        }
        is PeriodicBenefitRecommendProductFeature -> campaignDescription
        else -> ""
    }
}

/**
 * Gift tickets get manga_text_14 with the not-received text and manga_text_04 with the countdown.
 */
@ColorRes
fun HomeRecommendItemFeature.getDescriptionColorRes(): Int {
    return when (this) {
        is GiftTicketProductItemFeature -> {
            when {
                isVisibleGiftTicketCount() -> R.color.manga_text_14
                else -> R.color.manga_text_04
            }
        }

        is LineOriginalItemFeature -> R.color.manga_text_04

        is RemindProductItemFeature -> R.color.manga_text_14

        is PersonalPeriodicRecommendProductItemFeature -> {
            when {
                campaignDescription.isNullOrBlank() -> R.color.manga_text_04
                else -> R.color.manga_text_14
            }
        }

        is PersonalRecommendProductItemFeature -> R.color.manga_text_04

        is RankingProductItemFeature -> {
            when {
                campaignDescription.isNullOrBlank() -> R.color.manga_text_04
                else -> R.color.manga_text_14
            }
        }

        is TagProductItemFeature<*> -> {
            when {
                campaignDescription.isNullOrBlank() -> R.color.manga_text_04
                else -> R.color.manga_text_14
            }
        }

        is CampaignRecommendProductItemFeature -> R.color.manga_text_14

        is PeriodicBenefitRecommendProductFeature -> R.color.manga_text_14

        else -> 0
    }
}

/**
 * enableZeroPass is checked first, so an item that is also daily free shows the zero-pass icon.
 * Returns 0 when neither flag is set.
 */
fun HomeRecommendItemFeature.getIconRes(): Int {
    return when {
        item().enableZeroPass -> R.drawable.home_recommend_zero_pass_icon
        item().isDailyFree -> R.drawable.home_recommend_daily_free_icon
        else -> 0
    }
}
