/*
 * Adds two full-width rows to a lazy grid for a pick-up ad section: a tappable section title, then
 * a pager of ad images. The pager row keeps the page it is showing in remembered state, so that
 * impression events can report that page. An impression goes out in two ways. One is through the
 * visibility observer, keyed on the row's content type with a 1000 ms delay. The other is on each
 * page change while a row of that content type is among the grid's visible items.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.layout.modifier.BannerItemClickAction
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePager
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

/**
 * Layout: PickUpAdImage
 * HomeRecommendComponentItem.PickUpAdImage を処理
 */
internal fun LazyGridScope.pickUpAdImage(
    componentItem: HomeRecommendComponentItem.PickUpAdImage,
    noMarginModifier: Modifier,
    lazyGridState: LazyGridState,
    isOtherTabVisible: Boolean,
    index: Int,
    onTitleMoreClick: RecommendClickAction,
    onGoto1stEpisodeClick: RecommendItemActionHandler,
    sendImpEvent: BannerItemClickAction,
) {
    // The title row has no key or content type, and it spans maxLineSpan, so it fills a whole line
    // whatever the column count.
    item(
        span = { GridItemSpan(maxLineSpan) }
    ) {
        // The trailing Unit makes the click lambda return Unit whatever onTitleMoreClick.invoke()
        // returns.
        SectionTitle(
            title = componentItem.title,
            modifier = noMarginModifier.debouncingOnClick({ onTitleMoreClick.invoke(); Unit }, true),
            showChevron = true
        )
    }

    // For a section type named X, this gives "X_root". The item and both visibility checks match
    // on this exact string, so two such sections with the same section type would share it.
    val contentType = componentItem.type.sectionType.name + "_root"
    item(
        span = { GridItemSpan(maxLineSpan) },
        contentType = contentType
    ) {
        // -1 until the pager reports its first page
        val currentPage = remember { mutableIntStateOf(-1) }

        // If this fires before the pager reports any page, sendImpEvent receives -1.
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = contentType,
            delayMillis = 1000L,
            selected = isOtherTabVisible
        ) { _, _ ->
            sendImpEvent.invoke(currentPage.intValue)
        }

        // onPagerChanged writes currentPage before anything else, so later impressions from the
        // observer carry the latest page.
        PickUpAdImagePager(
            items = componentItem.items,
            size = componentItem.itemBaseSize,
            gender = componentItem.gender,
            modifier = noMarginModifier,
            onGoto1stEpisodeClick = onGoto1stEpisodeClick,
            onPagerChanged = { page ->
                currentPage.intValue = page
                if (lazyGridState.layoutInfo.visibleItemsInfo.any { it.contentType == contentType }) {
                    // Page changes made while no row of this content type is visible only update
                    // currentPage and send nothing. A partly visible row counts here, because
                    // visibleItemsInfo includes partly visible items.
                    sendImpEvent.invoke(page)
                }
            }
        )
    }
}
