/*
 * Draws a one-row tag-list header in a ConstraintLayout: an optional back arrow on the left, a
 * bold single-line title in the middle, an optional "show again" button on the right, and an
 * optional divider along the bottom. Callers choose which parts appear by passing null or non-null
 * handlers. The title is always laid out between the left and right slots. When an action is
 * absent, a Spacer is bound to the same slot so that the title still has both anchors.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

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
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
internal fun TagListHeader(
    modifier: Modifier,
    title: String,
    onClick: (() -> Unit)?,
    onBackClick: (() -> Unit)?,
    showDivider: Boolean = true,
    onShowAgainClick: (() -> Unit)?,
) {
    // The whole row is clickable only when onClick is non-null. The safe call inside the lambda is
    // still needed because the handler is nullable.
    ConstraintLayout(
        modifier = modifier
            .debouncingOnClick(onClick = { onClick?.invoke() }, enabled = onClick != null)
            .height(dimensionResource(R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        // All four refs are created even when their composables are skipped. The title links to
        // both backButton and showAgainText, so each if/else below must constrain something to
        // those refs.
        val (backButton, titleText, showAgainText, divider) = createRefs()

        if (onBackClick != null) {
            // The click modifier comes before the padding, so the tap area includes the side
            // margins. fillMaxHeight stretches that area to the full header height.
            Image(
                painter = painterResource(R.drawable.ic_icon_bar_arrow),
                contentDescription = null,
                modifier = Modifier
                    .debouncingOnClick(
                        enabled = true,
                        onClick = { onBackClick() },
                    )
                    .padding(
                        start = dimensionResource(R.dimen.common_side_margin),
                        end = dimensionResource(R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backButton) {
                        start.linkTo(parent.start)
                    }
            )
        } else {
            // Reproduces the arrow's padding and width without drawing anything, so the title's
            // start edge stays in the same place when there is no back action.
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.common_side_margin),
                        end = dimensionResource(R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .constrainAs(backButton) {
                        start.linkTo(parent.start)
                    }
            )
        }

        LMText(
            text = title,
            modifier = Modifier.constrainAs(titleText) {
                // fillToConstraints sizes the title to exactly the span between the two side
                // slots. TextAlign.Center centres it within that span, and the one-line ellipsis
                // truncates long titles instead of pushing the side slots outward.
                width = Dimension.fillToConstraints
                centerVerticallyTo(parent)
                end.linkTo(showAgainText.start)
                start.linkTo(backButton.end)
            },
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.header_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        if (onShowAgainClick != null) {
            // The Box has a fixed tap size, a width from resources and a height of 44 dp. The
            // label is centred inside it, and its click handler is separate from the row's
            // onClick.
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.book_list_tag_list_header_show_again_text_width))
                    .height(44.dp)
                    .debouncingOnClick(
                        enabled = true,
                        onClick = { onShowAgainClick() },
                    )
                    .constrainAs(showAgainText) {
                        width = Dimension.wrapContent
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                        start.linkTo(titleText.end)
                    },
                contentAlignment = Alignment.Center
            ) {
                LMText(
                    text = stringResource(id = R.string.undo_hide_button_title),
                    modifier = Modifier.wrapContentSize(),
                    color = MangaText_04,
                    fontSize = 12.dp.dpToSp(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        } else {
            // Mirrors the left placeholder with its start and end paddings swapped. With no
            // show-again button, both sides reserve the same width, so the title's span is
            // symmetric within the row.
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.header_back_button_padding_end),
                        end = dimensionResource(R.dimen.common_side_margin)
                    )
                    .width(dimensionResource(R.dimen.header_back_button_width))
                    .constrainAs(showAgainText) {
                        end.linkTo(parent.end)
                    }
            )
        }
        // Only the divider's bottom is constrained, which pins it to the lower edge of the header.
        if (showDivider) {
            MangaDivider(
                Modifier.constrainAs(divider) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}
