/*
 * Builds a full-width bottom bar that offers to add every remaining book, or reports that all were
 * added once none remain. restBookCount drives every choice: whether the click is enabled, the
 * background colour, the main label, and whether the dot and remaining-count texts follow it.
 * bookCount is used only inside the all-added label.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun AddToBookshelfAllAddButton(
    restBookCount: Int,
    bookCount: Int,
    onAllAddButtonClick: () -> Unit
) {
    // Only a positive remainder enables the click.
    val hasRestBooks = restBookCount > 0

    // For example, restBookCount 3 and bookCount 10 give an enabled bar on MangaBg_09 with the
    // add-all text, a dot, and the rest count formatted with 3. restBookCount 0 gives a disabled
    // bar on MangaBg_05 with the all-added text formatted with 10 and nothing else.
    Row(
        modifier = Modifier
            .debouncingOnClick(onClick = onAllAddButtonClick, enabled = hasRestBooks)
            .height(dimensionResource(id = R.dimen.bookshelf_bottom_button_height))
            .fillMaxWidth()
            .background(
                color = if (restBookCount == 0) MangaBg_05 else MangaBg_09
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background and the label test restBookCount == 0, while the click and the extra
        // texts test > 0. So a negative count leaves the bar disabled but still shows the add-all
        // label on MangaBg_09, with no count after it.
        LMText(
            text = if (restBookCount == 0) {
                stringResource(R.string.all_book_added, bookCount)
            } else {
                stringResource(R.string.add_all_book_to_bookshelf)
            },
            color = MangaText_01,
            fontSize = 13.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )

        // The dot and the count are composed only while books remain. The dot gets 6dp of
        // horizontal padding and shares MangaText_04 with the count.
        if (restBookCount > 0) {
            LMText(
                text = stringResource(R.string.dot),
                modifier = Modifier
                    .padding(horizontal = 6.dp),
                color = MangaText_04,
                fontSize = 13.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
            LMText(
                text = stringResource(R.string.rest_book_count, restBookCount),
                color = MangaText_04,
                fontSize = 13.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
