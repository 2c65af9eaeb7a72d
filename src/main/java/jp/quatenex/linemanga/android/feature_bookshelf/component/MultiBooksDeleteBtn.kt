/*
 * Draws a bottom bar for deleting several selected books at once: a full-width divider above a
 * padded strip that holds one rounded delete button. Everything depends on `selectedCount`. At
 * zero, the button uses one background colour, shows a fixed label and does not act on taps. Above
 * zero, it uses another colour, shows the count beside a delete label and calls
 * `onMultiDeleteClick`. The composable holds no state, so the caller owns both the count and the
 * deletion.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun MultiBooksDeleteBtn(
    modifier: Modifier,
    selectedCount: Int,
    onMultiDeleteClick: () -> Unit,
) {
    val isEmpty = selectedCount == 0
    // The bottom padding for the label is 1dp on tablets and 0dp otherwise. It is applied to
    // whichever label branch is shown, so both cases line up the same way.
    val releaseLineBottomMargin = if (isTablet(LocalContext.current)) 1.dp else 0.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits outside the padded strip, so it spans the full width with no side
        // margin.
        MangaDivider(modifier = Modifier.fillMaxWidth())

        // The background is applied before the padding, so the strip colour also fills the 9dp
        // vertical padding and the side-margin padding around the button.
        Box(
            modifier = Modifier
                .background(MangaBg_01_2)
                .padding(
                    horizontal = dimensionResource(R.dimen.common_side_margin),
                    vertical = 9.dp,
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // `debouncingOnClick` comes first in the chain and gets `!isEmpty` as its second
            // argument. Click handling therefore covers the whole sized button and depends on a
            // nonzero count. The background colour follows the same `isEmpty` flag.
            Box(
                modifier = Modifier
                    .debouncingOnClick({ onMultiDeleteClick() }, !isEmpty)
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.bookshelf_bottom_button_height))
                    .background(
                        color = if (isEmpty) MangaBg_05 else MangaBg_09,
                        shape = RoundedCornerShape(2.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // With `selectedCount = 0`, only the no-active label is shown. With `selectedCount
                // = 3`, the row shows "3" followed by the delete label.
                if (isEmpty) {
                    LMText(
                        text = stringResource(id = R.string.bookshelf_selected_books_delete_no_active),
                        modifier = Modifier.padding(bottom = releaseLineBottomMargin),
                        color = MangaText_01,
                        fontSize = dpToSp(dp = 14.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Row(
                        modifier = Modifier.padding(bottom = releaseLineBottomMargin),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count is sized from 15dp through `dpToSp`, one step larger than the
                        // 14dp label next to it.
                        LMText(
                            text = selectedCount.toString(),
                            color = MangaText_01,
                            fontSize = dpToSp(dp = 15.dp),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        LMText(
                            text = stringResource(id = R.string.bookshelf_selected_books_delete),
                            color = MangaText_01,
                            fontSize = dpToSp(dp = 14.dp),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
