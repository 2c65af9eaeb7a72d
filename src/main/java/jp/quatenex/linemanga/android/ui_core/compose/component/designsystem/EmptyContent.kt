/*
 * Renders a full-size, centered empty-state screen with one required text line, an optional second
 * line and up to two action buttons in a row. EmptyContent decides which parts appear from which
 * arguments are non-null. It passes each action's text and click handler to
 * EmptyLayoutActionButton, which draws a flat, fixed-height debouncing button. All sizes come from
 * dimension resources, and text sizes are converted from dp through dpToSp.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller's modifier is extended with fillMaxSize, so the column always takes all the space it
 * is given. Only body1 is required; body2 and both actions may be omitted.
 */
@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    body1: String,
    body2: String? = null,
    firstAction: ButtonAction? = null,
    secondAction: ButtonAction? = null
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the matching one at the bottom pad the centered block equally above and
        // below, so the content stays vertically balanced.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.empty_view_padding)))
        LMText(
            text = body1,
            modifier = Modifier,
            color = MangaText_04,
            fontSize = dpToSp(dimensionResource(R.dimen.empty_view_text_size)),
            textAlign = TextAlign.Center
        )
        // When body2 is null, no second text is emitted and no space is reserved for it.
        body2?.let {
            LMText(
                text = body2,
                modifier = Modifier,
                color = MangaText_04,
                fontSize = dpToSp(dimensionResource(R.dimen.empty_view_text_size)),
                textAlign = TextAlign.Center
            )
        }
        // With neither action, the whole button row is skipped, including its top padding.
        val actionButtonsExist = firstAction != null || secondAction != null
        if (actionButtonsExist) {
            // Both buttons share one width. It is the two-button dimension when both actions are
            // given, otherwise the single-button dimension. For example, passing only secondAction
            // uses empty_view_button_width.
            val buttonWidth = if (firstAction != null && secondAction != null) {
                dimensionResource(R.dimen.empty_view_two_button_width)
            } else {
                dimensionResource(R.dimen.empty_view_button_width)
            }
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.empty_view_vertical_spacing)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                firstAction?.let { action ->
                    EmptyLayoutActionButton(
                        modifier = Modifier.width(buttonWidth),
                        text = action.text,
                        onClick = action.action
                    )
                }

                // The 6 dp gap is emitted only together with the second button, so a lone button
                // of either kind gets no stray spacing.
                secondAction?.let { action ->
                    Spacer(
                        Modifier.width(6.dp)
                    )

                    EmptyLayoutActionButton(
                        modifier = Modifier.width(buttonWidth),
                        text = action.text,
                        onClick = action.action
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.empty_view_padding)))
    }
}

/**
 * Every button built here gets the same height, shape, colors and label style, while its width
 * comes from the caller's modifier.
 */
@Composable
fun EmptyLayoutActionButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // All elevation states are zero, so the button stays flat when pressed, hovered or focused.
    // Zero content padding lets the label use the full button width.
    DebouncingButton(
        modifier = modifier
            .height(dimensionResource(R.dimen.empty_view_button_height)),
        onClick = { onClick() },
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MangaBg_09,
            ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The label uses the same resource text size as the body lines but in bold, with letter
        // spacing set to zero.
        LMText(
            text = text,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(dimensionResource(R.dimen.empty_view_text_size)),
            color = MangaText_01,
            letterSpacing = 0.sp
        )
    }
}
