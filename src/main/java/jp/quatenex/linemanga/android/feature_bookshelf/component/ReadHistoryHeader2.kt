/*
 * Draws the header above a bookshelf read-history list: in compact mode it is only a 6dp gap;
 * otherwise it is a row with the item count on the left and a tappable sort label with an arrow on
 * the right. One remembered boolean state, expanded, links the pieces: a tap on the sort label
 * sets it to true, which composes ReadProductSortPopup, and the popup gets that same state plus a
 * lambda that sets it back to false. The header never changes the sort itself; it shows the sort
 * it is given, and the popup reports a choice through onSortTap.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun ReadHistoryHeader2(sort: Ordering, count: Int, onSortTap: (Ordering) -> Unit, compact: Boolean) {
    // Because the popup state is remembered only inside the non-compact branch, switching to
    // compact drops it, and switching back starts with the popup closed.
    if (compact) {
        Spacer(modifier = Modifier.height(6.dp))
    } else {
        // Whether the sort popup is shown
        val expanded = remember { mutableStateOf(false) }
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.common_side_margin),
                top = 15.dp,
                bottom = 3.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is formatted into the wish_list_total_count string resource, so the
            // resource must take one integer argument.
            LMText(
                text = stringResource(id = R.string.wish_list_total_count, count),
                color = MangaText_07,
                fontSize = 11.dp.dpToSp(),
                textAlign = TextAlign.Center,
                lineHeight = 14.dp.dpToSp()
            )
            // The weighted spacer takes up all remaining width, so the sort control always sits
            // against the end margin, however long the count text is.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.debouncingOnClick(remember { { expanded.value = true } }, true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LMText(
                    text = stringResource(id = sort.menuNameResId),
                    color = MangaText_04,
                    fontSize = 11.dp.dpToSp()
                )
                Spacer(modifier = Modifier.width(2.dp))
                Image(
                    painter = painterResource(id = R.drawable.icon_sorting_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .width(7.dp)
                        .height(5.dp)
                )
            }
            // The popup is composed only while expanded is true, so closing it removes it from the
            // composition.
            if (expanded.value){
                ReadProductSortPopup(
                    expanded,
                    onSortTap,
                    sort is SubscriptionsOrdering,
                    remember { { expanded.value = false } }
                )
            }
        }
    }
}
