/*
 * Shows the header label giving how many books are listed, by formatting count into a string
 * resource through the current Context.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun AddToBookshelfHeaderBookCountText(count: Int) {
    val context = LocalContext.current
    // Only the start edge uses the shared side margin. The vertical padding of 14dp above and 9dp
    // below is fixed, and there is no end padding.
    LMText(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.common_side_margin),
            top = 14.dp,
            end = 0.dp,
            bottom = 9.dp,
        ),
        text = context.getString(R.string.add_to_bookshelf_count, count),
        color = MangaText_04,
        fontSize = 11.dp.dpToSp(),
    )
}
