/*
 * Draws the store ranking screen's loading placeholder: a live header with the title and back
 * action, a row of placeholder tabs, and then either grid or list skeleton content.
 * StoreRankingSkeleton stacks these top to bottom in a Column and chooses the content from the
 * runtime subtype of the genre type. LoopTabSkeleton is self-contained and needs no state; it only
 * reads theme values and dimension resources.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton

/**
 * Only the header is interactive here, because the back callback goes straight to SimpleHeader
 * while everything below it is a placeholder.
 */
@Composable
fun StoreRankingSkeleton(
    title: String,
    storeRankingGenreType: StoreRankingGenreType,
    onBackButtonClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            title = title,
            onBackClick = onBackButtonClick,
        )
        LoopTabSkeleton()
        // The branch is chosen with an is-check on the subtype, so a genre type that matches
        // neither branch shows nothing below the tabs.
        when (storeRankingGenreType) {
            is StoreRankingGridGenreType -> StoreRankingGridSkeletonContent()
            is StoreRankingListGenreType -> StoreRankingListSkeleton()
        }
    }
}

/**
 * Shows a fixed count of ten placeholder tabs whatever the real number of genres is, with a
 * divider along the bottom edge.
 */
@Composable
fun LoopTabSkeleton() {
    // The colour is read once here, and every tab's draw lambda captures that plain value.
    val color = mangaBg
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // The divider is declared before the tab row, so the row draws over it where they overlap.
        MangaDivider(modifier = Modifier.align(Alignment.BottomCenter))
        Box(modifier = Modifier.align(Alignment.Center)) {
            LazyRow(
                modifier = Modifier,
                contentPadding = PaddingValues(start = 18.dp),
            ) {
                // Index 0 gets no separator, so ten tabs get nine separators, one between each
                // pair of neighbours.
                items(10) { index ->
                    Box(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.recommend_new_arrival_tab_height))
                            .drawBehind {
                                // Separator line in front of every tab except the first one
                                if (index != 0) {
                                    // The line runs along x = 0 for the full tab height, so it
                                    // sits on the tab's left edge and marks the boundary with the
                                    // previous tab.
                                    drawLine(
                                        color = color,
                                        start = Offset(0f, 0f),
                                        end = Offset(0f, size.height),
                                    )
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(id = R.dimen.common_side_margin),
                            ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // A fixed 36 by 15 dp block stands in for each tab label.
                            rectangleSkeleton(Modifier.width(36.dp).height(15.dp))
                        }
                    }
                }
            }
        }
    }
}
