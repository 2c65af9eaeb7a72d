/*
 * Draws a header with a count label pinned top-left and a tappable sort-order label with a small
 * arrow pinned top-right, both inside one padded full-width Box. The caller supplies the count,
 * the current sort type and a tap callback. No state is kept here, so after onOrderTap runs the
 * label only changes once the caller recomposes with a new sortType.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun AddToBookshelfByProductHeader(
    count: Int,
    sortType: AddToBookshelfSortType,
    onOrderTap: () -> Unit,
) {
    // A Box with per-child align pins the two children to opposite corners. Padding comes before
    // fillMaxWidth, so the Box spans the full width while its content sits inside the side
    // margins.
    Box(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                end = dimensionResource(R.dimen.common_side_margin),
                top = 14.dp,
                bottom = 9.dp,
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The count is passed as the format argument of the string resource, so a count of 3 is
        // inserted wherever the resource places its placeholder.
        LMText(
            text = stringResource(R.string.add_to_bookshelf_count, count),
            modifier = Modifier.align(Alignment.TopStart),
            color = MangaText_04,
            fontSize = 11.dp.dpToSp(),
        )

        // The whole Row is the click target, so tapping either the text or the arrow calls
        // onOrderTap.
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .debouncingOnClick({ onOrderTap() }, true),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            LMText(
                text = when (sortType) {
                    AddToBookshelfSortType.PURCHASE_DATE -> stringResource(R.string.order_recent)
                    AddToBookshelfSortType.PRODUCT_NAME -> stringResource(R.string.order_alphabetical)
                },
                color = MangaText_04,
                fontSize = 11.dp.dpToSp(),
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The contentDescription is null because the arrow is decorative and the sort label
            // beside it carries the meaning.
            Image(
                painter = painterResource(R.drawable.icon_sorting_arrow),
                contentDescription = null,
                modifier = Modifier
                    .width(7.dp)
                    .height(5.dp)
            )
        }
    }
}
