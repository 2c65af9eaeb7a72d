/*
 * Draws a fixed-height header row in a ConstraintLayout with a left back slot, a centered
 * single-line bold title, a right "show again" slot and an optional bottom divider. Each side slot
 * is either the real control, when its callback is non-null, or a Spacer bound to the same ref.
 * This keeps the title's constraints resolvable in every combination of callbacks.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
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

import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Passing null for onBackClick or onShowAgainClick swaps that control for a Spacer. Passing null
 * for onHeaderClick passes false as the whole row's click flag.
 */
@Composable
fun StoreTagListHeader(
    modifier: Modifier,
    title: String,
    onHeaderClick: (() -> Unit)?,
    onBackClick: (() -> Unit)?,
    showDivider: Boolean = true,
    onShowAgainClick: (() -> Unit)?
) {
    // The lambda still uses ?.invoke, so it does nothing if run while onHeaderClick is null.
    ConstraintLayout(
        modifier = modifier
            .debouncingOnClick({ onHeaderClick?.invoke() }, onHeaderClick != null)
            .height(dimensionResource(id = R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        // All four refs are created on every call, even when showDivider is false and dividerRef
        // is never bound.
        val (backButtonRef, titleRef, showAgainRef, dividerRef) = createRefs()

        if (onBackClick != null) {
            // fillMaxHeight stretches the arrow's tap area over the full header height rather than
            // just the icon.
            Image(
                modifier = Modifier
                    .debouncingOnClick({ onBackClick() }, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .fillMaxHeight()
                    .constrainAs(backButtonRef) {
                        // Only the start edge is linked, so the vertical position comes from
                        // fillMaxHeight rather than a constraint.
                        start.linkTo(parent.start)
                    },
                painter = painterResource(id = R.drawable.ic_icon_bar_arrow),
                contentDescription = null
            )
        } else {
            // Back button placeholder
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.common_side_margin),
                        end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .constrainAs(backButtonRef) {
                        // The placeholder copies the arrow's padding and width, so the title's
                        // left boundary stays where it would be with the arrow present.
                        start.linkTo(parent.start)
                    }
            )
        }

        // Title
        LMText(
            modifier = Modifier
                .constrainAs(titleRef) {
                    // The title and the right slot link to each other (here and at 107), forming a
                    // horizontal chain between the left slot and the parent's end.
                    start.linkTo(backButtonRef.end)
                    end.linkTo(showAgainRef.start)
                    centerVerticallyTo(parent)
                    // fillToConstraints makes the title span exactly the gap between the two
                    // slots. Long titles are cut to one ellipsized line instead of overlapping the
                    // side controls.
                    width = Dimension.fillToConstraints
                },
            text = title,
            fontSize = dimensionResource(id = R.dimen.header_title_text_size).dpToSp(),
            textAlign = TextAlign.Center,
            color = MangaText_07,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        if (onShowAgainClick != null) {
            // This box takes its width from a tag-list dimension rather than the back-button
            // width. When it is shown, the title's span need not be symmetric about the row's
            // center.
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.tankobon_tag_list_header_show_again_text_width))
                    .height(44.dp)
                    .debouncingOnClick({ onShowAgainClick() }, true)
                    .constrainAs(showAgainRef) {
                        start.linkTo(titleRef.end)
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                        // wrapContent lets the width set by the width modifier above decide the
                        // slot's size.
                        width = Dimension.wrapContent
                    },
                contentAlignment = Alignment.Center
            ) {
                LMText(
                    modifier = Modifier.wrapContentSize(),
                    text = stringResource(
                        R.string.undo_hide_button_title
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    fontSize = 12.dp.dpToSp(),
                    color = MangaText_04
                )
            }
        } else {
            // Balance space
            Spacer(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.header_back_button_padding_end),
                        end = dimensionResource(id = R.dimen.common_side_margin)
                    )
                    .width(dimensionResource(id = R.dimen.header_back_button_width))
                    .constrainAs(showAgainRef) {
                        end.linkTo(parent.end)
                    }
            )
        }
        // The divider is linked only to the parent's bottom, so its horizontal placement follows
        // the layout's defaults.
        if (showDivider) {
            // Bottom divider
            MangaDivider(
                modifier = Modifier.constrainAs(dividerRef) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}
