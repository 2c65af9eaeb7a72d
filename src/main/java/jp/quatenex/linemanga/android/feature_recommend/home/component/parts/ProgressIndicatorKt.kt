/*
 * Shows a centred circular loading spinner that fills all space its parent offers, sized from a
 * dimension resource and drawn with a fixed 3 dp stroke.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaLine20
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaLine20
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04

/**
 * Takes no parameters, so callers cannot resize or reposition it; the Box claims all space offered
 * and the spinner sits in its middle.
 */
@Composable
fun ProgressIndicator() {
    // No progress value is passed, so the indicator keeps animating until the caller stops
    // composing it.
    Box(modifier = Modifier.fillMaxSize()) {
        // The arc colour follows the system dark-mode setting, checked with isSystemInDarkTheme().
        // The track behind it uses MangaLine_04.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(dimensionResource(R.dimen.progress_size)),
            color = if (isSystemInDarkTheme()) DarkMangaLine20 else LightMangaLine20,
            strokeWidth = 3.dp,
            backgroundColor = MangaLine_04
        )
    }
}
