/*
 * Draws a grey placeholder layout for the search home screen: three title rows, two blocks of tag
 * placeholders and a grid of ranking placeholders. SearchHomeSkeletonContent stacks these pieces
 * in one Column. Spacers set from dimension resources separate each title from its body and each
 * body from the next title. The two title helpers place a fixed-size title bar on the left, a
 * weighted gap, and then either none, one or three order-selection bars on the right. Integer
 * resources set the tag counts, the grid column count and the number of ranking items, so these
 * can be tuned without code changes.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.TagsSkeleton

/**
 * The brush fills the title bars and the grid items only. TagsSkeleton receives just a count, so
 * its colour is set inside that component and not by this brush.
 */
@Composable
fun SearchHomeSkeletonContent(brush: SolidColor) {
    // Start and end share one horizontal dimension, and top has its own. No bottom padding is
    // given, so the grid can reach the bottom edge of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.search_home_skeleton_layout_padding_horizontal),
                top = dimensionResource(id = R.dimen.search_home_skeleton_layout_padding_top),
                end = dimensionResource(id = R.dimen.search_home_skeleton_layout_padding_horizontal)
            )
    ) {
        // タイトルセクション1
        TitleSectionSkeleton(brush, true)
        // スペーサー
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_top_space_height))
        )
        // タグセクション1
        TagsSkeleton(integerResource(id = R.integer.search_home_skeleton_tag_section_1_tag_count))
        // スペーサー
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_bottom_space_height))
        )
        // タイトルセクション2
        TitleSectionSkeleton(brush, false)
        // スペーサー
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_top_space_height))
        )
        // タグセクション2
        TagsSkeleton(integerResource(id = R.integer.search_home_skeleton_tag_section_2_tag_count))
        // スペーサー
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_bottom_space_height))
        )
        // タイトルセクション3
        TitleSectionWithOrderSkeleton(brush)
        // スペーサー
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_top_space_height))
        )
        // ランキングセクション
        val rankingSectionCount = integerResource(id = R.integer.search_home_skeleton_ranking_section_count)
        // The grid is the last child of the Column, so it is measured in the height left below the
        // title and tag sections. spacedBy puts gaps only between cells, never along the outer
        // edges.
        LazyVerticalGrid(
            columns = GridCells.Fixed(integerResource(id = R.integer.grid_item_span_count)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_vertical)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_horizontal))
        ) {
            // Emits rankingSectionCount identical placeholders, which fill row by row. For
            // example, a count of 6 with 3 columns gives two full rows; a count of 0 gives an
            // empty grid.
            items(rankingSectionCount) {
                SearchGridSkeletonItem(brush)
            }
        }
    }
}

/**
 * タイトルセクションスケルトン
 */
@Composable
fun TitleSectionSkeleton(background: SolidColor, showOrderSelection: Boolean) {
    // This row needs the full available width; the weighted spacer below is what pushes the order
    // bar to the end edge.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // タイトル
        Spacer(
            modifier = Modifier
                .size(
                    width = dimensionResource(id = R.dimen.search_home_skeleton_title_section_title_width),
                    height = dimensionResource(id = R.dimen.search_home_skeleton_title_section_title_height)
                )
                .background(background)
        )
        // weight(1f) takes all width left after the fixed-size bars. Any order bar therefore sits
        // flush with the end edge. When showOrderSelection is false, this spacer simply fills the
        // rest of the row.
        Spacer(modifier = Modifier.weight(1f))
        // 順序選択
        if (showOrderSelection) {
            // Uses the order-selection width with the chevron height, the same size used for each
            // of the three bars in TitleSectionWithOrderSkeleton.
            Spacer(
                modifier = Modifier
                    .size(
                        width = dimensionResource(id = R.dimen.search_home_skeleton_order_selection_width),
                        height = dimensionResource(id = R.dimen.search_home_skeleton_title_section_chevron_height)
                    )
                    .background(background)
            )
        }
    }
}

/**
 * タイトルセクションスケルトン
 */
@Composable
fun TitleSectionWithOrderSkeleton(background: SolidColor) {
    // Same title bar and weighted gap as TitleSectionSkeleton, but always ends with three
    // order-selection bars. The page uses this for the row above the ranking grid.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // タイトル
        Spacer(
            modifier = Modifier
                .size(
                    width = dimensionResource(id = R.dimen.search_home_skeleton_title_section_title_width),
                    height = dimensionResource(id = R.dimen.search_home_skeleton_title_section_title_height)
                )
                .background(background)
        )
        Spacer(modifier = Modifier.weight(1f))
        // 順序選択
        for (i in 0..2) {
            // 0..2 is inclusive, so this loop draws three bars.
            Spacer(
                modifier = Modifier
                    .size(
                        width = dimensionResource(id = R.dimen.search_home_skeleton_order_selection_width),
                        height = dimensionResource(id = R.dimen.search_home_skeleton_title_section_chevron_height)
                    )
                    .background(background)
            )
            // The gap is added only after the first two bars. For i = 0 and 1 a 14dp gap follows,
            // and for i = 2 none does. The last bar ends at the row edge, and the right group is
            // three bar widths plus 28dp.
            if (i < 2) {
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}
