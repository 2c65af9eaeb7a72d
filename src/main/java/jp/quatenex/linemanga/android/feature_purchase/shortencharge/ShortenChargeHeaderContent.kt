/*
 * Draws a header inside a constraint-layout scope owned by the caller: a close icon, a one-line
 * bold centered title, an invisible spacer and a divider. All four children are placed through
 * references created in one call. After they are emitted, the scope's helper hash is compared with
 * the hash taken at the start, and a difference tells the caller to lay the header out again.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import outlined.ConstraintLayoutScopeGroups

private class ShortenChargeHeaderContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val onCloseClick: (() -> Unit)?,
    private val title: String,
) {

    @Composable
    operator fun invoke() {
        scope.apply {
            // Resets the scope's helpers for this composition and returns the helper hash that the
            // check at the end compares against.
            val hash = ConstraintLayoutScopeGroups.resetLayoutScope(scope, currentComposer, -613284392)
            // Exactly four references are destructured, one for each child below, so adding a
            // child means adding a reference here.
            val (closeRef, titleRef, backButtonRef, dividerRef) = scope.createRefs()

            // Close icon tinted in the header text color; when onCloseClick is null, the debounced
            // click does nothing.
            Image(
                painter = painterResource(R.drawable.icon_close_24),
                contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick({ onCloseClick?.invoke() }, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .fillMaxHeight()
                    .constrainAs(closeRef) {
                        // Only the start edge is linked, so the icon gets no vertical constraint
                        // here.
                        start.linkTo(parent.start)
                    },
                colorFilter = ColorFilter.tint(MangaText_07),
            )

            // The title is placed by headerTitleConstraint against the spacer and the close icon,
            // and long text is cut to one line with an ellipsis.
            LMText(
                text = title,
                modifier = Modifier.constrainAs(titleRef, headerTitleConstraint(backButtonRef, closeRef)),
                color = MangaText_07,
                fontSize = dpToSp(dimensionResource(id = R.dimen.header_title_text_size)),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Invisible slot of back-button width, padded like the close icon, that gives the
            // title a second reference to be constrained against.
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .constrainAs(backButtonRef, headerSpacerConstraint())
            )

            MangaDivider(
                modifier = Modifier.constrainAs(dividerRef, headerDividerConstraint())
            )

            // Ends the composer's replace group once every child has been emitted, so it has to
            // stay before the hash check.
            currentComposer.endReplaceGroup()
            // Helpers changed while composing: the layout has to be measured again.
            if (helpersHashCode != hash) {
                onLayoutChanged.invoke()
            }
        }
    }
}
