/*
 * Draws a banner section as a responsive banner image. The image URL and background color come
 * from the section's banner, and a click reports the section together with the banner's uri.
 */
package jp.quatenex.linemanga.android.feature_search

import android.graphics.Color
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.component.ResponsiveBanner

internal class SearchBannerItem(
    private val section: SearchComponentListSectionV2,
    private val onBannerClick: (SearchComponentBannerSection, String) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // The section passed in must be a SearchComponentBannerSection. Any other type makes this
        // cast throw ClassCastException during composition.
        val bannerSection = section as SearchComponentBannerSection
        val bannerData = bannerSection.banner
        ResponsiveBanner(
            modifier = Modifier.padding(top = 10.dp, bottom = 6.dp),
            bannerUrl = bannerData.imageUrl,
            // Falls back to the theme background when the color can't be parsed
            color = runCatching {
                Color.parseColor(bannerData.backgroundColor)
            }.getOrElse { MangaBg_22.toArgb() },
            onClickBanner = { onBannerClick(bannerSection, bannerData.uri) }
        )
    }
}
