/*
 * Derives what a home recommend item shows as its secondary line: whether it has a description,
 * the text itself, and a colour resource. Each function switches on the item's concrete feature
 * type, and the first matching branch decides, so an item implementing several of these types
 * follows the earliest one. The ranking, tag and personal periodic types share one rule across all
 * three functions: a non-blank campaignDescription is shown in manga_text_14, otherwise genreName
 * is shown in manga_text_04.
 */
package jp.quatenex.linemanga.android.feature_recommend.ext

import android.content.Context
import androidx.annotation.ColorRes
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProductFeature
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.RankingProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.RemindProductItemFeature
import jp.quatenex.linemanga.android.data.api.recommend.TagProductItemFeature
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.DateUtil
import jp.quatenex.linemanga.android.feature_recommend.R

/**
 * PersonalRecommendProductItemFeature has no branch here and falls to else, returning false even
 * though getDisplayText gives it text.
 */
fun HomeRecommendItemFeature.hasDisplayableDescription() = when (this) {
    is GiftTicketProductItemFeature -> this.isVisibleGiftTicketCount()
    is RankingProductItemFeature -> this.campaignDescription.isNullOrBlank().not()
    is TagProductItemFeature<*> -> this.campaignDescription.isNullOrBlank().not()
    is PersonalPeriodicRecommendProductItemFeature -> this.campaignDescription.isNullOrBlank().not()
    is LineOriginalItemFeature -> false
    is RemindProductItemFeature -> true
    is CampaignRecommendProductItemFeature -> true
    is PeriodicBenefitRecommendProductFeature -> true
    else -> false
}

fun HomeRecommendItemFeature.getDisplayText(context: Context): String? = when (this) {
    is GiftTicketProductItemFeature -> {
        // A visible gift ticket count shows the not-received message; otherwise the text is a
        // countdown to expireAt.
        when (this.isVisibleGiftTicketCount()) {
            true -> {
                context.getString(R.string.home_recommend_item_gift_ticket_not_received)
            }
            false -> {
                // The result is null when expireAt is null or not after now; for example, an
                // expiry 3600 seconds ahead passes 3600 to formatCountDownTime, while one equal to
                // now gives 0 and no text.
                expireAt?.let { expiredTime ->
                    DateUtil.getInstantNow().let { nowTime ->
                        (expiredTime.epochSecond - nowTime.epochSecond).takeIf {
                            it > 0
                        }?.let {
                            context.getString(
                                R.string.home_gift_ticket_list_item_limitation,
                                DateFormatUtils.formatCountDownTime(context, it.toInt())
                            )
                        }
                    }
                }
            }
        }
    }
    is CampaignRecommendProductItemFeature -> {
        context.getString(R.string.home_recommend_item_n_free_book, this.campaignBookCount)
    }
    is LineOriginalItemFeature -> {
        // itemTag is used as a string resource id; null or 0 skips it and falls back to genreName,
        // which may itself be null.
        this.itemTag?.takeIf { it != 0 }
            ?.let {
                context.getString(it.toInt())
            }
            ?: run {
                this.genreName
            }
    }
    is RemindProductItemFeature -> {
        // Returned as is, possibly null or blank, although hasDisplayableDescription reports true
        // for this type.
        this.campaignDescription
    }
    is PersonalPeriodicRecommendProductItemFeature -> {
        if (this.campaignDescription.isNullOrBlank()) {
            this.genreName
        } else {
            this.campaignDescription
        }
    }
    is PersonalRecommendProductItemFeature -> {
        // The resource text is formatted with matchingScoreText through String.format rather than
        // passed to getString as an argument.
        context.getString(R.string.home_recommend_item_matching_score_n).format(this.matchingScoreText)
    }
    is RankingProductItemFeature -> {
        if (this.campaignDescription.isNullOrBlank()) {
            this.genreName
        } else {
            this.campaignDescription
        }
    }
    is TagProductItemFeature<*> -> {
        if (this.campaignDescription.isNullOrBlank()) {
            this.genreName
        } else {
            this.campaignDescription
        }
    }
    is PeriodicBenefitRecommendProductFeature -> {
        this.campaignDescription
    }
    else -> {
        String.EMPTY
    }
}

/**
 * Deprecated with an empty message; the 0 from the else branch names no colour resource.
 */
@Deprecated("")
@ColorRes
fun HomeRecommendItemFeature.getTextColorRes(): Int = when (this) {
    is GiftTicketProductItemFeature -> {
        when (this.isVisibleGiftTicketCount()) {
            true -> R.color.manga_text_14
            false -> R.color.manga_text_04
        }
    }
    is RankingProductItemFeature -> {
        when (this.campaignDescription.isNullOrBlank()) {
            true -> R.color.manga_text_04
            false -> R.color.manga_text_14
        }
    }
    is TagProductItemFeature<*> -> {
        when (this.campaignDescription.isNullOrBlank()) {
            true -> R.color.manga_text_04
            false -> R.color.manga_text_14
        }
    }
    is PersonalPeriodicRecommendProductItemFeature -> {
        when (this.campaignDescription.isNullOrBlank()) {
            true -> R.color.manga_text_04
            false -> R.color.manga_text_14
        }
    }
    is LineOriginalItemFeature -> {
        R.color.manga_text_04
    }
    is PersonalRecommendProductItemFeature -> {
        R.color.manga_text_14
    }
    is RemindProductItemFeature -> {
        R.color.manga_text_14
    }
    is CampaignRecommendProductItemFeature -> {
        R.color.manga_text_14
    }
    is PeriodicBenefitRecommendProductFeature -> {
        R.color.manga_text_14
    }
    else -> {
        0
    }
}
