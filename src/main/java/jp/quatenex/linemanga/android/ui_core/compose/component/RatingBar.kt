/*
 * Draws a row of five star images, each full, empty or partly filled according to a fractional
 * rating. When a change callback is given, touching or dragging picks a whole-number rating, shows
 * it at once and reports it when the finger lifts. RatingBar keeps the displayed value in state
 * and hands it to RatingStarView once per star index, 0 to 4. RatingStarView compares that value
 * with its own index to choose which images to draw.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil

@OptIn(ExperimentalComposeUiApi::class)
@Composable
@JvmName("RatingBar")
fun RatingBar(
        modifier: Modifier = Modifier,
        rating: Float,
        width: Dp,
        height: Dp,
        painterOff: Painter,
        painterOn: Painter,
        filterOn: ColorFilter? = null,
        filterOff: ColorFilter? = null,
        onRatingChange: ((Float) -> Unit)? = null,
) {
    // Keyed on rating, so a new value from the caller replaces any touch-picked value. Between
    // such changes this state holds the value shown while dragging.
    val newRating = remember(rating) { mutableStateOf(rating) }
    // The width of one star in pixels, so a touch x position divides into a count of stars.
    val widthPx = with(LocalDensity.current) { width.toPx() }
    val modifierNotNull = if (onRatingChange == null) {
        modifier
    } else {
        modifier.pointerInteropFilter { event ->
            // Touch position in star widths gives the rating; it is reported when the finger lifts
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // With no spacing between stars, x divided by the star width counts stars from
                    // the left; ceil rounds up, so x at 2.3 widths gives 3. coerceIn keeps the
                    // result in 1 to 5, so touches left of or past the row still give a valid
                    // rating and zero cannot be chosen.
                    newRating.value = ceil(event.x / widthPx).coerceIn(1f, 5f)
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Only the lift reports a value; moves just update the preview.
                    onRatingChange(newRating.value)
                    true
                }

                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture goes back to the caller's rating without reporting
                    // anything.
                    newRating.value = rating
                    true
                }

                else -> false
            }
        }
    }
    Row(
            modifier = modifierNotNull,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
    ) {
        // Exactly five stars, indexed from 0 so each one can be compared with the rating.
        for (i in 0..4) {
            RatingStarView(
                    width = width,
                    height = height,
                    star = i,
                    rating = newRating.value,
                    painterOff = painterOff,
                    painterOn = painterOn,
                    filterOn,
                    filterOff
            )
        }
    }
}

@Composable
@JvmName("RatingStarView")
fun RatingStarView(
        width: Dp,
        height: Dp,
        star: Int,
        rating: Float,
        painterOff: Painter,
        painterOn: Painter,
        filterOn: ColorFilter?,
        filterOff: ColorFilter?,
) {
    // The part of this star the rating covers: rating 3.4 gives 3.4, 2.4, 1.4, 0.4 and -0.6 for
    // stars 0 to 4. So three stars are full, the fourth is 40% filled and the fifth is empty.
    val rate = rating - star
    val modifier = Modifier.width(width).height(height)
    Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier
    ) {
        when {
            rate >= 1f -> {
                Image(painter = painterOn, contentDescription = null, colorFilter = filterOn, modifier = modifier)
            }

            // For a rate from 0 up to but not including 1, the empty image is drawn first. The
            // filled image is then clipped on top of it; a rate of 0 clips to zero width and
            // leaves only the empty star.
            rate >= 0f -> {
                Image(painter = painterOff, contentDescription = null, colorFilter = filterOff, modifier = modifier)

                // Only the covered fraction of the star shows the filled image
                val shape: Path.(Size, LayoutDirection) -> Unit = remember(rate) {
                    { size, _ -> addRect(Rect(0f, 0f, size.width * rate, size.height)) }
                }

                // As the later child of the Box, this image draws over the empty one. Its clip
                // keeps a rectangle from the left edge to width times rate.
                Image(
                        painter = painterOn, contentDescription = null, colorFilter = filterOn, modifier = Modifier
                        .clip(GenericShape(shape))
                        .width(width)
                        .height(height)
                )
            }

            else -> Image(painter = painterOff, contentDescription = null, colorFilter = filterOff, modifier = modifier)
        }
    }
}
