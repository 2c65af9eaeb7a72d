/*
 * Draws a fixed placeholder layout: a full-size top-aligned column holding a header titled from
 * the with_sticker string resource, then a lazy list of four book skeleton rows. The header's back
 * button calls onBackPressed, which is the only input, so the layout never changes with data.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton

@Composable
fun SeriesStickerSkeleton(onBackPressed: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The unnamed false follows named arguments, which Kotlin accepts only while every
        // argument sits in its declared position, so reordering these arguments will not compile.
        SimpleHeader(
            title = stringResource(R.string.with_sticker),
            onBackClick = onBackPressed,
            false,
        )

        // fillMaxHeight gives the list the column's remaining height, and the 52 dp bottom padding
        // adds empty space after the last row.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 52.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Four identical skeleton rows. Add or remove `item` blocks to change the row count.
            item {
                ListItemBookSkeleton()
            }
            item {
                ListItemBookSkeleton()
            }
            item {
                ListItemBookSkeleton()
            }
            item {
                ListItemBookSkeleton()
            }
        }
    }
}
