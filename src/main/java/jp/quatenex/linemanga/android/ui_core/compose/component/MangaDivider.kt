/*
 * Provides horizontal and vertical divider lines, both drawn in MangaLine_07 with a default
 * thickness of 0.5 dp.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07

@Composable
@JvmName("MangaDivider")
fun MangaDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5.dp
) {
    // startIndent is 0 dp, so the line starts at the leading edge of the space the modifier gives
    // it.
    Divider(
        modifier = modifier,
        color = MangaLine_07,
        thickness = thickness,
        startIndent = 0.dp
    )
}

@Composable
@JvmName("MangaVerticalDivider")
fun MangaVerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5.dp
) {
    // The width is set to the thickness and the height fills the parent's maximum height, so the
    // parent must bound the height for the line to show at full length.
    Box(
        modifier = modifier
            .width(thickness)
            .fillMaxHeight()
            .background(MangaLine_07)
    )
}
