/*
 * Adds one full-width lazy-grid item for a campaign banner, built only from the first entry of the
 * component's banner list. The item is a column: a medium spacer, a responsive banner image on a
 * colour parsed from the banner data, then two small spacers. Each spacer uses the no-margin
 * modifier with the MangaBg_01_2 background. A banner tap sends the banner data and the whole
 * component item to the click handler.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceMedium
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceSmall
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.component.ResponsiveBanner

fun LazyGridScope.campaignBanner(
    index: Int,
    componentItem: HomeRecommendComponentItem.CampaignBanner,
    noMarginModifier: Modifier,
    onClickBanner: RecommendItemActionHandler
) {
    // An empty list adds no grid item at all, and any banners after the first are ignored.
    val data: BannerData = componentItem.list.firstOrNull() ?: return
    // The second key part is fixed at 0 because only one banner is shown, so `index` alone must
    // keep this key apart from other grid keys.
    val key = ListItemImpKey(index, 0)

    // `maxLineSpan` makes the item fill a whole row whatever the column count, and sharing the
    // section type name as content type lets items of the same section reuse compositions.
    item(
        key = key,
        span = { GridItemSpan(maxLineSpan) },
        contentType = componentItem.type.sectionType.name,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HomeRecommendSpaceMedium(
                    modifier = noMarginModifier.background(MangaBg_01_2),
                )

                val imageUrl = data.imageUrl

                // Fall back to the theme background when the banner colour can't be parsed
                val backgroundColor = try {
                    // A string such as "#FF0000" parses to opaque red; any failure, whatever
                    // exception type it throws, drops to the catch branch.
                    Color.parseColor(data.backgroundColor)
                } catch (e: Throwable) {
                    MangaBg_22.toArgb()
                }

                ResponsiveBanner(
                    bannerUrl = imageUrl,
                    color = backgroundColor,
                    onClickBanner = { onClickBanner(data, componentItem) },
                )
                HomeRecommendSpaceSmall(
                    modifier = noMarginModifier.background(MangaBg_01_2)
                )

                // Two small spacers in a row give a gap twice the small size below the banner.
                HomeRecommendSpaceSmall(
                    modifier = noMarginModifier.background(MangaBg_01_2)
                )
            }
        }
    )
}
