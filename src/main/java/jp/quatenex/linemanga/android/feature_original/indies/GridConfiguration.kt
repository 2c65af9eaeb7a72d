package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.ui.unit.Dp

/**
 * Layout of the ranking grid: the column count, how many columns one top-rank item and one
 * lower-rank item span, how many items count as top ranks, and the side padding and spacing.
 */
data class GridConfiguration(
    val column: Int,
    val topRankRow: Int,
    val topRankOffsetRow: Int,
    val lowerRankOffsetRow: Int,
    val horizontalPadding: Dp,
    val verticalArrangement: Dp,
) {
    // The same layout under the names the grid builder uses: the top-rank items form the
    // jumbotron section and the rest the lineup.
    val fullSpan: Int get() = column
    val jumbotronItemCount: Int get() = lowerRankOffsetRow
    val jumbotronItemSpan: Int get() = topRankRow
    val lineupItemSpan: Int get() = topRankOffsetRow
}
