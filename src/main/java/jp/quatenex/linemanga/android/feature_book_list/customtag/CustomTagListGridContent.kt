/*
 * Builds the lazy grid of custom tags: a full-width header with the result count and order
 * selector, one cell per tag, then an optional full-width footer. uiType only picks the cell
 * composable (LIST uses CustomWrapContent, any other value uses CustomImageWrapContent). Clicks go
 * up through the callbacks, with each tag sent together with its index.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.customtag.UiType
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagListInfo

fun LazyGridScope.customTagGridListContent(
    uiType: UiType,
    tags: List<Tag>,
    showFooter: Boolean,
    resultCount: Int,
    order: CustomTagListOrder,
    onOrderClick: (CustomTagListOrder) -> Unit,
    spacing: Dp,
    onTagClick: (Tag, Int) -> Unit,
    onFooterClick: () -> Unit
) {
    // The header spans every column, so it always sits on its own row above the tags.
    item(
        span = {
            GridItemSpan(maxLineSpan)
        }
    ) {
        CustomTagListInfo(
            resultCount = resultCount,
            selectedOrder = order,
            onClickOrder = onOrderClick,
            spacing = spacing
        )
    }
    when (uiType) {
        UiType.LIST -> {
            // Keys use the tag id, or the index when the id is null. The first tag and any tag
            // with null or empty books fill a whole row, and the others take one column. For
            // example, with three tags where tag 2 has no books, tags 0 and 2 fill rows and tag 1
            // takes one column.
            items(
                count = tags.size,
                key = {
                    tags[it].id ?: it
                },
                span = {
                    GridItemSpan(if (it == 0 || (tags[it].books.isNullOrEmpty())) maxLineSpan else 1)
                },
            ) {
                val tag = tags[it]
                CustomWrapContent(
                    tag = tag,
                    positionIndex = it,
                    onTagClick = onTagClick
                )
            }
        }
        else -> {
            // Uses the same key and span rules as the LIST branch. Only the cell composable
            // differs.
            items(
                count = tags.size,
                key = {
                    tags[it].id ?: it
                },
                span = {
                    GridItemSpan(if (it == 0 || (tags[it].books.isNullOrEmpty())) maxLineSpan else 1)
                },
            ) {
                val tag = tags[it]
                CustomImageWrapContent(
                    tag = tag,
                    positionIndex = it,
                    onTagClick = onTagClick
                )
            }
        }
    }
    // The footer needs at least one tag and showFooter set to true, so an empty result shows only
    // the header.
    if (tags.isNotEmpty() && showFooter) {
        item(
            span = {
                GridItemSpan(maxLineSpan)
            }
        ) {
            FooterWrapContent(onClick = onFooterClick)
        }
    }
}
