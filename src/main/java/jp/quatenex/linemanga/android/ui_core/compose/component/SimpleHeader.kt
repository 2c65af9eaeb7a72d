/*
 * Draws a fixed-height title bar with an optional back arrow, an optional bottom divider and an
 * optional click on the whole bar. A ConstraintLayout puts a left slot, which holds the back arrow
 * image or an empty spacer of the same size, and a right spacer with the same padding and width.
 * The title stretches between the two slots, so it stays centered on the bar whether or not the
 * arrow is shown.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Passing null for onBackClick hides the arrow but keeps its space, and the title is cut to one
 * line with an ellipsis when it does not fit.
 */
@Composable
fun SimpleHeader(
    title: String,
    onBackClick: (() -> Unit)? = null,
    showDivider: Boolean = true,
    onHeaderClick: (() -> Unit)? = null,
) {
    // The header is only clickable when a click handler is given
    val headerModifier = Modifier
        .debouncingOnClick({ onHeaderClick?.invoke() }, onHeaderClick != null)
        .height(dimensionResource(id = R.dimen.simple_header_height))
        .fillMaxWidth()
    ConstraintLayout(modifier = headerModifier) {
        // All four references are created up front, but dividerRef is only attached when
        // showDivider is true.
        val (backRef, titleRef, spacerRef, dividerRef) = createRefs()
        // The let block yields the Image call's Unit result, which is never null, so the elvis
        // Spacer is drawn only when onBackClick is null.
        onBackClick?.let {
            Image(
                painter = painterResource(id = R.drawable.ic_icon_bar_arrow),
                contentDescription =null,
                modifier = Modifier
                    .debouncingOnClick({ it() }, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backRef) {
                        start.linkTo(parent.start)
                    }
            )
        } ?:
        Spacer(modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.header_back_button_padding_end)
            )
            .width(dimensionResource(id = R.dimen.header_back_button_width))
            .constrainAs(backRef) {
                start.linkTo(parent.start)
            }
        )
        LMText(title,
            modifier = Modifier.constrainAs(titleRef) {
                // fillToConstraints makes the title exactly as wide as the gap between backRef's
                // end and spacerRef's start, so a long title ellipsizes inside that gap instead of
                // covering the side slots.
                width = Dimension.fillToConstraints
                centerVerticallyTo(parent)
                end.linkTo(spacerRef.start)
                start.linkTo(backRef.end)
            },
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.header_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // This spacer mirrors the left slot's padding and width, so the gap is symmetric and
        // TextAlign.Center lands at the bar's true center.
        Spacer(modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.header_back_button_padding_end)
            )
            .width(dimensionResource(id = R.dimen.header_back_button_width))
            .constrainAs(spacerRef) {
                end.linkTo(parent.end)
            }
        )
        if (showDivider) {
            MangaDivider(
                modifier = Modifier.constrainAs(dividerRef) {
                    // Only the bottom edge is constrained, which pins the divider to the bar's
                    // lower edge.
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}
