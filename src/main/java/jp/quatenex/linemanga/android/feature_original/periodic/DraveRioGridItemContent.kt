/*
 * Builds one grid cell of the weekly periodic list for a given index. It reads the PeriodicData at
 * that index and maps its fields to a badge drawable, a subtitle and thumbnails. It then renders
 * GridThumbnailSetWithThumbnails with a click handler that is kept across recompositions.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

class DraveRioGridItemContent(
    private val periodicDataList: List<PeriodicData>,
    private val tabType: DraveRioTabType,
    private val sorting: DraveRioSorting,
    private val onItemClick: (PeriodicData) -> Unit
) {
    @Composable
    operator fun invoke(index: Int) {
        // An index outside periodicDataList throws IndexOutOfBoundsException, so the caller must
        // pass only indices within the list it built this object from.
        val periodicData = periodicDataList[index]
        @DrawableRes
        val titleBadgeType =
            when (periodicData.titleBadgeType) {
                // Only REST, NEW and UP map to a badge drawable; any other value gives null, and
                // the cell is passed no badge resource.
                PeriodicData.TitleBadgeType.REST -> CoreR.drawable.periodic_week_rest_badge
                PeriodicData.TitleBadgeType.NEW -> CoreR.drawable.periodic_week_new_badge
                PeriodicData.TitleBadgeType.UP -> CoreR.drawable.periodic_week_up_badge
                else -> null
            }
        val bannerTitle = periodicData.periodicCampaignBadgeText ?: ""
        // When the campaign badge text is null or empty, the subtitle falls back to the genre
        // name; otherwise the campaign text replaces it, so text "Sale" shows "Sale" instead of
        // the genre.
        val bannerSubtitle =
            if (bannerTitle.isNullOrEmpty()) periodicData.genreName else bannerTitle
        @DrawableRes val titleIcon =
            when {
                // Zero pass is checked first, so an item that is both zero-pass and daily-free
                // gets the zero-pass icon.
                periodicData.enableZeroPass -> CoreR.drawable.home_recommend_zero_pass_icon
                periodicData.isDailyFree -> CoreR.drawable.home_recommend_daily_free_icon
                else -> null
            }
        val isCampaignPeriodic = periodicData.periodicCampaignBadgeText.let {
            !it.isNullOrEmpty()
        }
        val isOriginalPeriodic = periodicData.isOriginal
        // The handler is rebuilt only when one of these five keys changes, so passing a new
        // onItemClick lambda on every recomposition rebuilds it each time.
        val onClick = remember(periodicData, index, tabType, sorting, onItemClick) {
            draveRioItemClick(periodicData, index, tabType, sorting, onItemClick)
        }
        GridThumbnailSetWithThumbnails(
            title = periodicData.name,
            badgeResId = titleBadgeType,
            subtitle = bannerSubtitle,
            thumbnails = if (periodicData.isNoImage) {
                // An item flagged isNoImage is given a Thumbnails with all seven slots null in
                // place of its own thumbnails.
                Thumbnails(null, null, null, null, null, null, null)
            } else {
                periodicData.thumbnails
            },
            modifier = Modifier.padding(
                bottom = dimensionResource(R.dimen.periodic_week_item_bottom_margin)
            ).debouncingOnClick(onClick, enabled = true)
        )
    }
}
