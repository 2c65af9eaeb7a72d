/*
 * Adds one full-width lazy-grid row that holds a big-banner pager and sends impression events for
 * the banner page in view. A remembered int state holds the page the pager last reported. Two
 * paths send events: a visibility observer sends the stored page once the row stays fully visible,
 * and page changes send at once while the row is on screen. Both paths find the row by the same
 * section-based content-type string.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import app.layout.modifier.BannerItemClickAction
import app.layout.modifier.BigBannerLogAction
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerPager
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible

fun LazyGridScope.bigBanners(
    componentItem: HomeRecommendComponentItem.BigBanner,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    bigBannerVariant: BigBannerVariant,
    showIndicators: Boolean,
    isVisibilityTracked: Boolean,
    index: Int,
    onBannerTapped: BigBannerLogAction,
    sendImpEvent: BannerItemClickAction,
) {
    // The same key is used as the row's content type, by the visibility observer and by the
    // visible-items check, so all three must stay identical.
    val key = "${componentItem.type.sectionType.name}_root"
    item(
        contentType = key,
        span = { GridItemSpan(maxLineSpan) }
    ) {
        // This stays -1 until the pager reports a page, and the observer sends whatever value it
        // holds when it fires.
        var itemCenteredInView by remember { mutableIntStateOf(-1) }
        // The top banner is always tracked at position 0; other variants use the component index.
        val visibilityValueToTrack = if (bigBannerVariant == BigBannerVariant.Top) 0 else index

        // The observer waits 1000 ms, gets isVisibilityTracked as selected, and ignores both
        // callback arguments in favour of the stored page.
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = key,
            delayMillis = 1000L,
            selected = isVisibilityTracked,
        ) { _, _ -> sendImpEvent.invoke(itemCenteredInView) }

        // Auto-scroll follows showIndicators, so a pager that shows indicators also turns its
        // pages by itself.
        BigBannerPager(
            modifier = noMarginModifier,
            bigBannerVariant = bigBannerVariant,
            bannerList = componentItem.list,
            autoScroll = showIndicators,
            onBannerTapped = onBannerTapped,
            onBannerPagerChanged = remember(lazyGridState, key, sendImpEvent) {
                { page ->
                    // The shown page is always recorded, but sent only while the banner row is
                    // on screen.
                    itemCenteredInView = page
                    // If page 2 appears while the row is scrolled off, 2 is only stored. Once the
                    // row returns and stays fully visible for 1000 ms, the observer sends 2.
                    if (lazyGridState.layoutInfo.visibleItemsInfo.any { it.contentType == key }) {
                        sendImpEvent.invoke(page)
                    }
                }
            }
        )
    }
}
