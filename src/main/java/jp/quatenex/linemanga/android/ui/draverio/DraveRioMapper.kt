/*
 * Turns one periodic API record into a toon list item for the weekly grid. It picks a thumbnail
 * for the app context, maps the record's flags and title badge type to drawable resources, and
 * gives a top margin to every item outside the first grid row. Any badge case it does not match
 * becomes null, so no badge is shown.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.utils.ProductThumbnailUtil
import jp.quatenex.linemanga.android.utils.Utils

/**
 * index is the item's position among the toons of the list, not its adapter position, and is used
 * only to work out the top margin.
 */
fun PeriodicData.toDraveRioToon(index: Int): DraveRioItem.DraveRioToon {
    val thumbnail = ProductThumbnailUtil.getThumbnail(LineManga.getInstance(), thumbnails)
    return DraveRioItem.DraveRioToon(
        id = this.id,
        thumbnailUrl = thumbnail?.url,
        thumbnailBackground = thumbnails.backgroundColor,
        thumbnailBadge = when {
            // The zero pass badge wins when a record has both enableZeroPass and isDailyFree set.
            this.enableZeroPass -> R.drawable.home_recommend_zero_pass_icon
            this.isDailyFree -> R.drawable.home_recommend_daily_free_icon
            else -> null
        },
        title = this.name,
        titleBadge = when (this.titleBadgeType) {
            PeriodicData.TitleBadgeType.REST -> R.drawable.inset_badge_rest_periodic
            PeriodicData.TitleBadgeType.NEW -> R.drawable.inset_badge_new_periodic
            PeriodicData.TitleBadgeType.UP -> R.drawable.inset_badge_up_periodic
            else -> null
        },
        genre = this.genreName,
        campaignText = this.periodicCampaignBadgeText,
        isOriginal = this.isOriginal,
        // Items of the first row (5 on tablets, 3 otherwise) get no top margin
        topPadding = when {
            Utils.isTablet() -> {
                when {
                    // On a tablet, index 4 is the last item of the first row and gets null, while
                    // index 5 starts the second row and gets the margin.
                    index >= 5 -> R.dimen.periodic_week_toon_top_margin
                    else -> null
                }
            }
            else -> {
                when {
                    // On a phone, index 2 gets no margin and index 3, the first item of the second
                    // row, gets it.
                    index >= 3 -> R.dimen.periodic_week_toon_top_margin
                    else -> null
                }
            }
        }
    )
}
