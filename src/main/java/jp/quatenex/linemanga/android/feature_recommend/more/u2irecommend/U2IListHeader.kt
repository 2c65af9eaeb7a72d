/*
 * Draws a fixed-height header row for a recommendation list, with an optional back arrow on the
 * left, a bold one-line title in the middle, a tappable show-again label on the right and an
 * optional divider along the bottom. A ConstraintLayout places the pieces. The title is linked
 * between the left slot and the right label, so its width is whatever space those two leave. Both
 * taps are passed through debouncingOnClick rather than a plain click handler.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.feature_recommend.R as RecommendR
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun U2IListHeader(
    title: String,
    onBackClick: (() -> Unit)?,
    showDivider: Boolean,
    onClickShowAgain: () -> Unit,
) {
    ConstraintLayout(modifier = Modifier
        .height(dimensionResource(id = R.dimen.simple_header_height))
        .fillMaxWidth()) {
        // The left slot always gets backRef, as the arrow or as a Spacer, because the title's
        // start is linked to backRef.end. dividerRef is only attached when showDivider is true.
        val (backRef, titleRef, showAgainRef, dividerRef) = createRefs()
        if (onBackClick != null) {
            Image(
                painter = painterResource(id = R.drawable.ic_icon_bar_arrow),
                contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick({ onBackClick.invoke() }, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end),
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backRef) {
                        start.linkTo(parent.start)
                    },
            )
        } else {
            // With no back handler, this Spacer takes the same padding and width as the arrow. The
            // title's start edge therefore stays in the same place whether or not the back arrow
            // is shown.
            Spacer(modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.common_side_margin),
                    end = dimensionResource(id = R.dimen.header_back_button_padding_end),
                )
                .width(dimensionResource(id = R.dimen.header_back_button_width))
                .constrainAs(backRef) {
                    start.linkTo(parent.start)
                }
            )
        }
        LMText(
            text = title,
            color = MangaText_07,
            modifier = Modifier
                .constrainAs(titleRef) {
                    // fillToConstraints makes the title exactly as wide as the gap between the
                    // left slot and the show-again box. Together with maxLines = 1 and Ellipsis, a
                    // long title is cut off with an ellipsis instead of running under its
                    // neighbours.
                    width = Dimension.fillToConstraints
                    centerVerticallyTo(parent)
                    start.linkTo(backRef.end)
                    end.linkTo(showAgainRef.start)
                },
            fontSize = dimensionResource(id = R.dimen.header_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Box(
            modifier = Modifier
                .width(dimensionResource(id = RecommendR.dimen.header_show_again_text_width))
                .height(44.dp)
                .debouncingOnClick({ onClickShowAgain() }, true)
                .constrainAs(showAgainRef) {
                    // wrapContent lets the box keep the width given by its width modifier, rather
                    // than being stretched by the constraints.
                    width = Dimension.wrapContent
                    centerVerticallyTo(parent)
                    // The title and this box are linked to each other, so the fixed-width label
                    // takes its space at the right edge and the title fills the rest.
                    start.linkTo(titleRef.end)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.Center,
        ) {
            LMText(
                text = stringResource(id = RecommendR.string.undo_hide_button_title),
                color = MangaText_04,
                modifier = Modifier.wrapContentSize(),
                fontSize = 12.dp.dpToSp(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (showDivider) {
            // The divider is only linked to the parent's bottom, so it sits along the lower edge
            // of the header at whatever width MangaDivider gives itself.
            MangaDivider(
                modifier = Modifier.constrainAs(dividerRef) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}
