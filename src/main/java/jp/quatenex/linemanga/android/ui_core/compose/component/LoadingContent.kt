/*
 * Shows a centred 32 dp CircularProgressIndicator on a transparent Surface that fills the space it
 * is given.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun LoadingContent(
    modifier: Modifier = Modifier
) {
    // fillMaxSize is applied ahead of the caller's modifier, so a caller's padding insets the
    // spinner's area within the full size. The transparent colour keeps the content behind it
    // visible.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        color = Color.Transparent,
    ) {
        circularProgress()
    }
}

/** A 32 dp spinner in the MangaBg_15 colour, centred in the space it is given. */
@Composable
private fun circularProgress() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.width(32.dp).height(32.dp),
            color = MangaBg_15,
        )
    }
}
