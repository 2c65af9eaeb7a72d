package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03

/** Content types of one section of the ranking grid: the cells carry none. */
internal class IndiesContentType(
    private val items: List<IndiesProduct>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** One cell of a section: the section's item at the index, drawn by the grid's item content. */
internal class IndiesItemContent(
    private val items: List<IndiesProduct>,
    private val configuration: GridConfiguration,
    private val itemContent: @Composable (item: IndiesProduct, min: Int) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) = itemContent(items[index], index)
}

/** The separator between the top ranks and the rest; it reaches over the list's side padding. */
internal class IndiesHeaderContent(
    private val configuration: GridConfiguration,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        Spacer(
            modifier = Modifier
                .layout { measurable, constraints ->
                    val start = (1.dp + configuration.horizontalPadding).roundToPx()
                    val end = (1.dp + configuration.horizontalPadding).roundToPx()
                    val placeable = measurable.measure(constraints.offset(horizontal = start + end))
                    layout(placeable.width - start - end, placeable.height) {
                        placeable.placeRelative(-start, 0)
                    }
                }
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.free_ranking_first_extra_padding))
                .background(MangaBg_03)
                .padding(top = configuration.horizontalPadding)
        )
    }
}

/** The trailing cell: the next page loads when it comes into view. */
internal class IndiesFooterContent(
    private val footer: () -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        LaunchedEffect(Unit) {
            footer()
        }
    }
}
