/*
 * Draws the header row of a recommendation list, with the result count on the left and a row of
 * selectable sort labels on the right. RecommendListInfo builds the row and passes selectedType,
 * sortList, width and onClickSort straight down to ProductListSortList, which styles each label
 * and reports taps. The width value is used at both ends of the row: as a leading spacer that the
 * custom layout shifts out of the bounds, and as a trailing gap after the last label.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Lays out the sort labels from left to right and compares each one with selectedType. The
 * matching label is bold in onSurfaceColor and the rest are normal weight in surfaceColor, so a
 * sort type that appears twice in sortList is highlighted in both places.
 */
@Composable
private fun ProductListSortList(
    selectedType: SortType,
    sortList: List<SortType>,
    onClickSort: (SortType) -> Unit,
    width: Dp,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        sortList.forEachIndexed { index, sortType ->
            val isSelected = selectedType == sortType

            // Each label has 7dp of padding inside its clickable area, so a tap just outside the
            // text still selects that sort type.
            LMText(
                text = sortType.title,
                modifier = Modifier
                    .debouncingOnClick(
                        enabled = true,
                        onClick = {
                            onClickSort(sortType)
                        }
                    )
                    .padding(7.dp),
                fontSize = dpToSp(dimensionResource(R.dimen.custom_tag_list_sort_text_size)),
                color = if (isSelected) {
                    onSurfaceColor
                } else {
                    surfaceColor
                },
                fontWeight = if (isSelected) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }
            )

            // The spacer is added only after the last label and has a width of width minus 7dp.
            // Together with that label's 7dp end padding, the text ends exactly width from the
            // row's end, for example a 16dp width gives a 9dp spacer plus 7dp of padding.
            if (index == sortList.lastIndex) {
                Spacer(modifier = Modifier.width(width - 7.dp))
            }

        }
    }
}

@Composable
@JvmName("RecommendListInfo")
fun RecommendListInfo(
    count: Int,
    selectedType: SortType,
    sortList: List<SortType>,
    onClickSort: (SortType) -> Unit,
    width: Dp,
    modifier: Modifier
) {
    // Lets the children measure up to width wider than the parent allows, reports the parent's
    // width back, and places the content shifted left by width. The weighted spacer makes the Row
    // fill its maximum, so a 360dp parent with width 16dp measures 376dp, reports 360dp and draws
    // from -16dp. The leading spacer then falls outside the bounds and the count text starts at
    // the left edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .layout { measurable, constraints ->
                val placeable =
                    measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + width.roundToPx()))
                layout(placeable.width - width.roundToPx(), placeable.height) {
                    placeable.placeRelative(-width.roundToPx(), 0)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(width))
        LMText(
            text = buildAnnotatedString {
                // The count, formatted with separators, gets its own span ahead of the suffix
                // string from the core resources.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                    append(count.formatWithSeparators())
                }
                append(stringResource(CoreR.string.product_result_count))
            },
            modifier = Modifier,
            fontSize = dpToSp(11.dp),
            fontWeight = FontWeight.Medium,
            color = MangaText_07
        )

        // The weighted spacer takes all the leftover width, which pushes the sort labels to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))

        ProductListSortList(
            selectedType = selectedType,
            sortList = sortList,
            width = width,
            onClickSort = onClickSort,
        )
    }
}
