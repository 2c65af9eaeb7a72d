/*
 * Builds two tooltip bubbles, each a Canvas-drawn arrow stacked above a padded text label. It also
 * builds a column showing SubscribeTooltip and AlarmTooltip, and a Surface that wraps that column.
 * Both bubbles share the arrow size, text size, padding and tooltipBackgroundColor; they differ
 * only in the message string, the arrow's end margin and the integer passed to DrawBehindPainter.
 * Each painter is kept with remember keyed on the color, so it is rebuilt only when
 * tooltipBackgroundColor changes, and the AnimatedVisibilityScope receiver lets the bubbles serve
 * as AnimatedVisibility content.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.wrappers.DrawBehindPainter
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.tooltipBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

val subscribeTooltipLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The column aligns children to the start, so the text sits at the leading edge. The arrow
        // above it overrides this with Alignment.End, placing it at the trailing side, pulled
        // inward by its end margin.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The color is read once, so both painters below are keyed on the same value.
            val arrowColor = tooltipBackgroundColor
            // onDraw wraps the remembered painter in a DrawScope lambda and passes the color as
            // its packed bits through Color.value.toLong(). A new wrapper lambda is made on each
            // composition, but the painter itself survives until the color changes.
            Canvas(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = dimensionResource(id = R.dimen.episode_subscribe_tooltip_arrow_end_margin))
                    .size(
                        width = dimensionResource(id = R.dimen.episode_tooltip_arrow_width),
                        height = dimensionResource(id = R.dimen.episode_tooltip_arrow_height)
                    ),
                onDraw = remember(arrowColor) { DrawBehindPainter(arrowColor.value.toLong(), 4) }.let { painter -> { painter(this) } }
            )

            // drawBehind comes before padding in the modifier chain, so the painted background
            // also covers the padding and forms the bubble around the text. Swapping the order
            // would shrink the painted area to the text bounds.
            LMText(
                text = stringResource(id = R.string.product_detail_subscribe_tooltip),
                color = MangaText_12,
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.episode_tooltip_text_size).dpToSp(),
                lineHeight = 18.sp,
                modifier = Modifier
                    .drawBehind(remember(arrowColor) { DrawBehindPainter(arrowColor.value.toLong(), 5) }.let { painter -> { painter(this) } })
                    .padding(
                        start = dimensionResource(id = R.dimen.episode_tooltip_horizontal_padding),
                        top = dimensionResource(id = R.dimen.episode_tooltip_vertical_padding),
                        end = dimensionResource(id = R.dimen.episode_tooltip_horizontal_padding),
                        bottom = dimensionResource(id = R.dimen.episode_tooltip_vertical_padding),
                    ),
            )
        }
    }
}

/**
 * Same layout as subscribeTooltipLambda; only the arrow end margin resource, the message string
 * and the painter integers 6 and 7 differ.
 */
val alarmOffTooltipLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val arrowColor = tooltipBackgroundColor
            Canvas(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = dimensionResource(id = R.dimen.episode_alarm_tooltip_arrow_end_margin))
                    .size(
                        width = dimensionResource(id = R.dimen.episode_tooltip_arrow_width),
                        height = dimensionResource(id = R.dimen.episode_tooltip_arrow_height)
                    ),
                onDraw = remember(arrowColor) { DrawBehindPainter(arrowColor.value.toLong(), 6) }.let { painter -> { painter(this) } }
            )

            LMText(
                text = stringResource(id = R.string.periodic_product_alarm_off_message),
                color = MangaText_12,
                textAlign = TextAlign.Center,
                fontSize = dimensionResource(id = R.dimen.episode_tooltip_text_size).dpToSp(),
                lineHeight = 18.sp,
                modifier = Modifier
                    .drawBehind(remember(arrowColor) { DrawBehindPainter(arrowColor.value.toLong(), 7) }.let { painter -> { painter(this) } })
                    .padding(
                        start = dimensionResource(id = R.dimen.episode_tooltip_horizontal_padding),
                        top = dimensionResource(id = R.dimen.episode_tooltip_vertical_padding),
                        end = dimensionResource(id = R.dimen.episode_tooltip_horizontal_padding),
                        bottom = dimensionResource(id = R.dimen.episode_tooltip_vertical_padding),
                    ),
            )
        }
    }
}

/**
 * Stacks both tooltips, centered horizontally, each with 16dp padding and an empty trailing
 * lambda.
 */
val tooltipButtonsLambda: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SubscribeTooltip(modifier = Modifier.padding(16.dp)) {}
        AlarmTooltip(modifier = Modifier.padding(16.dp)) {}
    }
}

/**
 * Passing tooltipButtonsLambda as content gives the column the Material Surface default background
 * and content color instead of rendering it bare.
 */
val tooltipSurfaceLambda: @Composable () -> Unit = {
    Surface(
        content = tooltipButtonsLambda
    )
}
