/*
 * Draws a full-width row with a small circular progress spinner beside a localized loading label.
 * It takes no parameters, so every call renders the same fixed layout.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04

@Composable
fun PagingProgressBar() {
    // The fixed 37.33 dp height keeps the row the same size regardless of font. The transparent
    // background lets content behind it show, and children are centred on both axes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(37.33.dp)
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Indeterminate spinner with no progress value, 18.67 dp square, tinted MangaBg_15.
        CircularProgressIndicator(
            modifier = Modifier
                .width(18.67.dp)
                .height(18.67.dp),
            color = MangaBg_15
        )

        // An 8 dp gap separates the spinner from the label.
        Spacer(modifier = Modifier.width(8.dp))

        // The label comes from the loading_progress string resource, so it follows the device
        // locale.
        LMText(
            text = stringResource(R.string.loading_progress),
            fontSize = 12.sp,
            color = MangaText_04
        )
    }
}
