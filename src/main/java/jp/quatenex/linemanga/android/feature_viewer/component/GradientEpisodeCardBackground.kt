/*
 * Paints a 240dp backdrop for an episode card: a 110dp band fading from transparent into the light
 * background colour, then a 130dp block of that same colour, so content behind the top blends into
 * a solid area.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightBackgroundColor

@Composable
fun GradientEpisodeCardBackground() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The gradient ends on the exact colour the next box fills with, so no seam shows between
        // the two boxes.
        Box(modifier = Modifier.fillMaxWidth().height(110.dp).background(Brush.verticalGradient(listOf(Color.Transparent, LightBackgroundColor))))
        Box(modifier = Modifier.fillMaxWidth().height(130.dp).background(LightBackgroundColor))
    }
}
