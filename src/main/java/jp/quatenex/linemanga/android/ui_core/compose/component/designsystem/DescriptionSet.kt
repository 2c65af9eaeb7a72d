/*
 * Renders a book description block: a one-line title row with an optional leading badge and an
 * optional trailing "more" icon, followed by a one-line subtitle. DescriptionSet stacks the row
 * built by BookTitle above the subtitle. BookTitle lays out the row with a ConstraintLayout, and
 * the title's start and end links depend on which neighbours are shown. The badge and the option
 * icon are composed only when their inputs allow, and the icon appears exactly when a click
 * callback is passed.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun DescriptionSet(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes badgeRes: Int?,
    subtitle: String?,
    isHighlighted: Boolean,
    onOptionMenuClick: (() -> Unit)? = null
) {
    // The caller's modifier applies to the whole column, while the title row always fills the
    // column's width on its own.
    Column(modifier) {
        BookTitle(
            title = title,
            badgeRes = badgeRes,
            onOptionMenuClick = onOptionMenuClick
        )
        // A null subtitle becomes an empty string, so the subtitle text is still emitted; its
        // colour switches on isHighlighted.
        LMText(
            text = subtitle.orEmpty(),
            color = if (isHighlighted) mangaText_14 else surfaceColor,
            fontSize = 10.dp.dpToSp(),
            lineHeight = 14.dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun BookTitle(
    @DrawableRes badgeRes: Int? = null,
    title: String,
    modifier: Modifier = Modifier,
    onOptionMenuClick: (() -> Unit)? = null,
) {
    // A resource ID of 0 is treated like null, since Android never assigns 0 to a resource; the
    // non-null assertion on badgeRes below relies on this check.
    val badgeVisible = badgeRes != null && badgeRes != 0
    val optionMenuVisible = onOptionMenuClick != null
    ConstraintLayout(Modifier.fillMaxWidth()) {
        // All three refs are created even when the badge or menu is absent; the title links to the
        // badge or menu ref only under the same flag that composes it.
        val (titleBadgeRef, titleRef, optionMenuRef) = createRefs()

        if (badgeVisible) {
            TitleBadge(
                modifier = Modifier.constrainAs(titleBadgeRef) {
                    start.linkTo(parent.start)
                    end.linkTo(titleRef.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                res = badgeRes!!
            )
        }

        LMText(
            modifier = Modifier.constrainAs(titleRef) {
                // Badgeが表示されてる場合は、最後尾につける
                if (badgeVisible) {
                    start.linkTo(titleBadgeRef.end)
                } else {
                    // ない場合は、コンテナの先頭につける
                    start.linkTo(parent.start)
                }
                // OptionMenuがある場合は、その先頭につける
                if (optionMenuVisible) {
                    end.linkTo(optionMenuRef.start)
                } else {
                    // ない場合は、コンテナの最後尾につける
                    end.linkTo(parent.end)
                }
                // Linking both top and bottom to the parent centres the title vertically in the
                // row.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // このwidthをfillToConstraintsとすると、
                // LMTextの最大幅が制約最大幅と同じになる
                width = Dimension.fillToConstraints
            },
            text = title,
            color = mangaText_07,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Start,
            lineHeight = 18.dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        if (optionMenuVisible) {
            // Since the icon's top and bottom are both linked to the parent, this top margin moves
            // it down from the vertical centre by about half the margin.
            val optionMenuTopMargin = dimensionResource(id = R.dimen.description_set_option_menu_top_margin)
            OptionMenu(
                modifier = Modifier.constrainAs(optionMenuRef) {
                    // The title's end is linked to this icon's start and its width fills its
                    // constraints, so the title takes all remaining width and the icon sits 5 dp
                    // after it at the right edge.
                    start.linkTo(titleRef.end, margin = 5.dp)
                    end.linkTo(parent.end)
                    top.linkTo(
                        parent.top,
                        margin = optionMenuTopMargin
                    )
                    bottom.linkTo(parent.bottom)
                },
                onClick = onOptionMenuClick!!
            )
        }
    }
}

@Composable
private fun OptionMenu(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val painter = painterResource(id = R.drawable.icon_more_h13)
    // A null content description means the icon carries no accessibility label; the caller's
    // layout modifier is appended after the fixed 13 by 9 dp size and the tap handler.
    Image(
        painter,
        null,
        Modifier
            .height(13.dp)
            .width(9.dp)
            .noRippleOnClick { onClick() }
            .then(modifier),
    )
}

@Composable
fun TitleBadge(
    modifier: Modifier = Modifier,
    @DrawableRes res: Int
) {
    Row(
        Modifier.then(modifier)
    ) {
        val painter = painterResource(id = res)
        // The width-to-height ratio of the drawable's intrinsic size, e.g. 40 by 20 gives 2.0, so
        // at the badge height H the image is 2H wide, and FillBounds fills exactly that box.
        val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
        Image(
            painter,
            "",
            Modifier
                .height(height = dimensionResource(R.dimen.ranking_grid_item_update_badge_size))
                .aspectRatio(aspectRatio),
            contentScale = ContentScale.FillBounds

        )
        // The gap sits inside the badge's row, so the title, linked to the badge's end, starts
        // after this spacing.
        Spacer(
            modifier = Modifier
                .width(dimensionResource(R.dimen.ranking_grid_item_title_and_badge_margin))
        )
    }
}
