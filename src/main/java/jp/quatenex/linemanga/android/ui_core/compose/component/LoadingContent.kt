package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun LoadingContent(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxSize, so a size it sets cannot shrink the
    // surface. The transparent colour leaves the content behind visible around the spinner.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        color = Color.Transparent,
    ) {
        circularProgress()
    }
}
