/*
 * Draws a 140dp hint at the foot of a scrolling view: a 110dp band that fades from transparent
 * into the theme background and holds a bold label over a down arrow, then a 30dp solid dark
 * strip. A LaunchedEffect flips one remembered flag after the first composition, which changes the
 * target of a float animation that drives the arrow's vertical offset.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun BottomScrollHint(modifier: Modifier) {
    // Starts false so the first frame draws the arrow at bounceDistance; remember keeps it true
    // across recompositions, so the bounce runs once each time this enters composition.
    val animationStarted = remember { mutableStateOf(false) }
    // In pixels because graphicsLayer translationY takes pixels; with 7 Reverse iterations of
    // 400ms the offset swings between this value and 0 for about 2.8s, and the odd count lets it
    // settle at 0.
    val bounceDistance = dpToPx(4.dp)
    // The arrow bounces a few times once the effect below flips the target to 0.
    val bounceOffset by animateFloatAsState(
        targetValue = if (animationStarted.value) 0.0f else bounceDistance,
        animationSpec = repeatable(iterations = 7, animation = tween(durationMillis = 400, delayMillis = 0), repeatMode = RepeatMode.Reverse),
        label = "bounceAnimation",
    )
    // The fixed 140dp height is set before the caller's modifier is chained on.
    Column(modifier = Modifier.height(140.dp).then(modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // zIndex draws this band above the dark strip below it, and Arrangement.Bottom pins the
        // label and arrow to the band's lower edge, where the gradient is most opaque.
        Column(modifier = Modifier.fillMaxWidth().height(110.dp).background(Brush.verticalGradient(listOf(Color.Transparent, backgroundColor()))).zIndex(89f), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            LMText(text = stringResource(R.string.bottom_scroll_hint_text), color = LightTextColor, fontSize = dpToSp(13.dp), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(4.dp))
            // The offset is applied in graphicsLayer, so it moves only the drawing and not the
            // layout; the 4dp swing is smaller than the 10dp bottom padding.
            Image(imageVector = ImageVector.vectorResource(R.drawable.icon_arrow_bottom), contentDescription = "scroll down", modifier = Modifier.padding(bottom = 10.dp).graphicsLayer { translationY = bounceOffset })
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(DarkBackgroundColor))
    }
    // Keyed on Unit, so it runs once after the first composition; setting the flag here rather
    // than in the initial state gives the animation a change of target to animate from.
    LaunchedEffect(Unit) {
        animationStarted.value = true
    }
}
