/*
 * Shows a modal notice for a paid coin back campaign, with a worked example drawn entirely from
 * string resources, so no figures are computed here. CampaignNoticeDialog stacks a title, a
 * message, an example heading, the CoinTable and an OkButton in one column. CoinTable places three
 * example rows and a divider with ConstraintLayout, and RewardTooltip adds a balloon to the
 * paid-coin row. The Dialog keeps no visibility state of its own. The back/outside dismiss and the
 * OK button both call the same onDismiss, so the caller must stop composing this dialog when that
 * callback fires.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Renders the whole notice and takes only the dismiss callback, so every string and dimension
 * comes from resources rather than from arguments.
 */
@Composable
fun CampaignNoticeDialog(
    onDismiss: () -> Unit
) {
    // The dialog window is reached through the parent of the current view. If that parent is not a
    // DialogWindowProvider, the safe cast yields null and the window keeps its default dim.
    // Otherwise the content behind is dimmed at 0.8 on the library's 0 to 1 scale.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        (LocalView.current.parent as? DialogWindowProvider)
            ?.window?.setDimAmount(0.8f)
        // fillMaxWidth fills the dialog's own width. With default dialog properties that is the
        // platform default dialog width, not the full screen. The background is applied after the
        // width, so it covers the whole column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MangaBg_26),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Font sizes are stored as dimension resources and passed through dpToSp before
            // reaching the text.
            LMText(
                text = stringResource(id = R.string.paid_coin_back_notice_dialog_title),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.paid_coin_back_notice_title_top_margin)
                    ),
                color = MangaText_16,
                fontSize = dimensionResource(R.dimen.paid_coin_back_notice_title_text_size).dpToSp(),
                fontWeight = FontWeight.Bold
            )
            // Padding is applied in order: side margins first, then the top margin, then
            // fillMaxWidth. The text therefore spans the column minus both side margins, and
            // centred lines wrap inside that inset width.
            LMText(
                text = stringResource(id = R.string.paid_coin_back_notice_dialog_message),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(
                            R.dimen.paid_coin_back_notice_message_side_margin
                        )
                    )
                    .padding(
                        top = dimensionResource(R.dimen.paid_coin_back_notice_message_top_margin)
                    )
                    .fillMaxWidth(),
                color = MangaText_16,
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_message_text_size
                ).dpToSp(),
                textAlign = TextAlign.Center
            )
            // This heading introduces the table below it and shares the title's bold style, but it
            // has its own size and top margin.
            LMText(
                text = stringResource(id = R.string.paid_coin_back_notice_dialog_example_heading),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.paid_coin_back_notice_heading_top_margin)
                    ),
                color = MangaText_16,
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_heading_text_size
                ).dpToSp(),
                fontWeight = FontWeight.Bold
            )
            // The table gets the common side margin from the caller. Because CoinTable applies
            // this modifier before its background, the grey box is drawn inset by that margin
            // rather than edge to edge.
            CoinTable(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.common_side_margin),
                    )
                    .padding(
                        top = dimensionResource(R.dimen.paid_coin_back_notice_table_top_margin),
                    )
                    .fillMaxWidth()
            )
            // The button reuses onDismiss, so tapping OK behaves exactly like a back press or an
            // outside tap.
            OkButton(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.paid_coin_back_notice_bottom_padding)
                    ),
                onClick = onDismiss
            )
        }
    }

}

/**
 * Background and border use the same 2.dp rounded shape, so the thin border follows the rounded
 * corners of the fill. The caller's padding comes first in the chain, so both are drawn inside it.
 */
@Composable
fun CoinTable(modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier
            .background(
                color = Color(0xFFF8F8F8),
                shape = RoundedCornerShape(2.dp)
            )
            .border(
                width = 0.5.dp,
                color = Color(0x0D000000),
                shape = RoundedCornerShape(2.dp)
            )
    ) {
        // Each of the four references is bound by exactly one constrainAs below. Links between
        // rows use these references, not composition order.
        val (bonusCoin, paidCoin, divider, backedCoin) = createRefs()
        // The first row is linked to the parent's start and end, so it is centred horizontally.
        // Arrangement.Start only orders the label and amount inside the row's own wrapped width.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(
                        R.dimen.paid_coin_back_notice_table_vertical_padding
                    )
                )
                .constrainAs(bonusCoin) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_row_bonus_coin
                ),
                color = Color(0xFF333333),
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_label_text_size
                ).dpToSp(),
            )
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_bonus_coin_amount
                ),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.paid_coin_back_notice_table_col_margin)
                    ),
                color = Color(0xFF333333),
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_amount_text_size
                ).dpToSp(),
            )
        }
        // The second row links only its start to the first row's start and has no end link. Its
        // left edge therefore lines up with the centred first row even though its width differs.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(
                        R.dimen.paid_coin_back_notice_table_row_margin
                    )
                )
                .constrainAs(paidCoin) {
                    top.linkTo(bonusCoin.bottom)
                    start.linkTo(bonusCoin.start)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_row_paid_coin
                ),
                color = MangaText_14,
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_label_text_size
                ).dpToSp(),
            )
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_paid_coin_amount
                ),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.paid_coin_back_notice_table_col_margin)
                    ),
                color = MangaText_14,
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_amount_text_size
                ).dpToSp(),
            )
            // The tooltip sits after the amount in the same row, so it widens this row only.
            RewardTooltip()
        }
        // The margin is read here because constrainAs lambdas are not composable and cannot call
        // dimensionResource. One value is shared by the margins above and below the divider.
        val dividerMargin = dimensionResource(
            R.dimen.paid_coin_back_notice_table_divider_margin
        )
        // The divider's top is tied to the paid row's bottom and its bottom to the last row's top,
        // with equal margins. It is therefore centred in the gap between them, inset by the common
        // side margin.
        Divider(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.common_side_margin),
                )
                .constrainAs(divider) {
                    top.linkTo(
                        paidCoin.bottom,
                        margin = dividerMargin
                    )
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(
                        backedCoin.top,
                        margin = dividerMargin
                    )
                },
            color = Color(0x0D000000),
            thickness = 0.5.dp
        )
        // The last row is pinned to the parent's bottom and centred horizontally. Its bottom
        // padding reuses the table top margin dimension, and vertical centring lines the icon up
        // with both texts.
        Row(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(
                        R.dimen.paid_coin_back_notice_table_top_margin
                    )
                )
                .constrainAs(backedCoin) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_row_backed_coin
                ),
                modifier = Modifier
                    .padding(
                        end = dimensionResource(R.dimen.paid_coin_back_notice_table_col_margin)
                    ),
                color = Color(0xFF333333),
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_label_text_size
                ).dpToSp(),
            )
            // The icon has a fixed width and height from resources, so the painter is scaled into
            // that box whatever the drawable's size.
            Image(
                modifier = Modifier
                    .width(
                        dimensionResource(R.dimen.paid_coin_back_notice_icon_width)
                    )
                    .height(
                        dimensionResource(R.dimen.paid_coin_back_notice_icon_height)
                    ),
                painter = painterResource(R.drawable.paid_coin_back_notice_coin_icon),
                contentDescription = ""
            )
            // The amount is separated from the icon by its own icon margin. The label on the other
            // side uses the column margin as end padding.
            LMText(
                text = stringResource(
                    id = R.string.paid_coin_back_notice_dialog_example_backed_coin_amount
                ),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.paid_coin_back_notice_table_icon_margin)
                    ),
                color = Color(0xFF333333),
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_amount_text_size
                ).dpToSp(),
            )
        }
    }
}

/**
 * Fills the width it is given. Its height and text size reuse the share dialog cancel button
 * dimensions, so this button matches that one.
 */
@Composable
fun OkButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The light background colour is set through ButtonDefaults. Other button colours keep their
    // material defaults.
    DebouncingButton(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.share_dialog_cancel_button_height)),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFFF8F8F8)
        ),
    ) {
        LMText(
            text = stringResource(id = R.string.okButton),
            color = MangaText_16,
            fontSize = dimensionResource(id = R.dimen.share_dialog_cancel_button_text_size).dpToSp(),
        )
    }
}

/**
 * Draws a tail image beside a fixed-size rounded balloon. The tail's end is linked to the
 * balloon's start and the balloon's start to the tail's end, which chains the two horizontally
 * inside the wrapped layout.
 */
@Composable
fun RewardTooltip() {
    ConstraintLayout(
        modifier = Modifier
    ) {
        val (tail, balloon) = createRefs()
        // offset moves the tail 1.dp right after layout without changing measured sizes. The tail
        // therefore overlaps the balloon's left edge slightly instead of leaving a gap.
        Image(
            modifier = Modifier
                .offset(x = 1.dp)
                .constrainAs(tail) {
                    start.linkTo(parent.start)
                    end.linkTo(balloon.start)
                    // The tail is centred on the balloon's vertical centre, not the parent's, so
                    // it stays level with the balloon whatever the two heights are.
                    centerVerticallyTo(balloon)
                },
            painter = painterResource(R.drawable.paid_coin_back_notice_balloon_tail),
            contentDescription = "",
        )
        // Width, height and corner radius all come from resources, and the text is centred in that
        // fixed box. A long string is not given extra room by this Box.
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.paid_coin_back_notice_table_balloon_width))
                .height(
                    dimensionResource(R.dimen.paid_coin_back_notice_table_balloon_height)
                )
                .background(
                    color = MangaBg_19,
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.bulk_purchase_tooltip_coin_back_radius)
                    )
                )
                .constrainAs(balloon) {
                    // The balloon is linked to both parent edges vertically, so the wrapped
                    // layout's height follows the balloon's fixed height.
                    top.linkTo(parent.top)
                    start.linkTo(tail.end)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            // The balloon text is bold and uses its own size resource, separate from the row text
            // sizes.
            LMText(
                text = stringResource(id = R.string.paid_coin_back_notice_dialog_example_balloon_text),
                fontSize = dimensionResource(
                    R.dimen.paid_coin_back_notice_table_balloon_text_size
                ).dpToSp(),
                color = MangaText_12,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
