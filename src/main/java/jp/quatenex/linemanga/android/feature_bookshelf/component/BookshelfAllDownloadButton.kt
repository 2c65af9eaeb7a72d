/*
 * Draws a full-width bottom bar that asks to download all books. Its label, background color and
 * clickability all come from the pending count and the downloading flag.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun bookshelfAllDownloadButton(
    count: Int,
    isDownloading: Boolean,
    onAllAddButtonClick: () -> Unit
) {
    // The downloading case is checked first, so it wins even when the count is 0. For example,
    // count 3 while not downloading gives the plural label formatted with 3.
    val textString = when {
        isDownloading -> stringResource(id = R.string.downloading_rest_book)
        count == 0 -> stringResource(id = R.string.all_book_downloaded)
        else -> stringResource(R.string.bookshelf_download_all_books, count)
    }

    // Clicks are enabled only when at least one book remains and no download is running.
    val isEnable = count > 0 && !isDownloading

    // The muted color marks the two states that show a status label instead of an action.
    val scaffoldBgColor = if (count == 0 || isDownloading) MangaBg_05 else MangaBg_09

    // The enable flag goes to the click modifier, so a disabled bar keeps its size but does not
    // call back.
    val modifier = Modifier
        .debouncingOnClick(onClick = { onAllAddButtonClick() }, isEnable)
        .height(dimensionResource(id = R.dimen.bookshelf_bottom_button_height))
        .fillMaxWidth()
    // The background is added to the already sized modifier, so the color fills the whole bar
    // height and width.
    Row(
        modifier = modifier.background(scaffoldBgColor),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LMText(
            text = textString,
            color = MangaText_01,
            fontSize = 13.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
