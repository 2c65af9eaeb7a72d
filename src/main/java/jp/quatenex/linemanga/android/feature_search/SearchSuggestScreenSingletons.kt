/*
 * Holds the fixed composable pieces of the search-suggest list as lambda values in one object, so
 * every use shares the same instance: spacers and section headers for lazy list items, plus a
 * sample suggestion row, bare or wrapped in a Surface.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.search.SuggestType
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal object SearchSuggestScreenSingletons {
    /**
     * Gap above the first section header, sized from a dimension resource.
     */
    val firstTitleSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(
                dimensionResource(R.dimen.search_suggest_row_first_title_above_spacer)
            )
        )
    }

    /**
     * Product section header, with text read from string resources at composition.
     */
    val productTitleItem: @Composable (LazyItemScope.() -> Unit) = {
        SearchSuggestHeader(stringResource(R.string.search_suggest_product_title))
    }

    /**
     * Uses its own dimension, so the gap above the second header can differ from the first.
     */
    val secondTitleSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(
                dimensionResource(R.dimen.search_suggest_row_second_title_above_spacer)
            )
        )
    }

    /**
     * Draws the same spacer, with the same dimension, as firstTitleSpacerItem.
     */
    val firstTitleSpacerRowItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(
                dimensionResource(R.dimen.search_suggest_row_first_title_above_spacer)
            )
        )
    }

    val authorTitleItem: @Composable (LazyItemScope.() -> Unit) = {
        SearchSuggestHeader(stringResource(R.string.search_suggest_author_title))
    }

    /**
     * Has no list scope and draws a fixed author-name item with keyword "t", followed by a divider
     * inset by the common side margin.
     */
    val suggestPreviewItem: @Composable (() -> Unit) = {
        val item = SearchSuggestItem(
            title = "test Text",
            type = SuggestType.AUTHOR_NAME,
        )
        SearchSuggestItemRow(
            modifier = Modifier,
            item = item,
            keyword = "t",
            onClick = {},
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
    }
    val suggestSurfacePreviewItem: @Composable (() -> Unit) = {
        Surface {
            // The Surface supplies a Material background and content color behind the row.
            suggestPreviewItem()
        }
    }
}
