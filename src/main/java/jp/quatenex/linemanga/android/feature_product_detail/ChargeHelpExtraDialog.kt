/*
 * Builds a help dialog body and the dialog that shows it: a full-width top image, a bold centered
 * title and four icon-and-text rows, followed by an OK bar. ChargeHelpExtra lays out the content
 * from Thumbnail and MarkIcon. ChargeHelpExtraDialog stacks that content above the button inside a
 * Compose Dialog. The dialog keeps no visibility state of its own. Every way of closing it calls
 * onDismiss, so the caller must stop composing ChargeHelpExtraDialog for it to disappear.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Takes no parameters; all text, icons, sizes and margins come from resources, so changing the
 * copy or spacing means editing those resources rather than this code. The MangaBg_26 background
 * covers only this content, not the OK bar added by the dialog.
 */
@Composable
fun ChargeHelpExtra() {
    Column(
        modifier = Modifier
            .background(MangaBg_26),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image spans the full column width, and its height follows from the drawable's aspect
        // ratio, so the column's width sets how tall this header is.
        Thumbnail()
        // The same vertical_margin dimension closes the column at the bottom, so the gaps above
        // the title and below the last row change together.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_vertical_margin)))
        LMText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.serial_detail_tutorial_title),
            fontSize = dimensionResource(R.dimen.charge_help_dialog_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            color = MangaText_16,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_description_top_margin)))
        // This column has no width modifier, so it wraps its widest row and the outer
        // CenterHorizontally centers it as a block, while Alignment.Start keeps the icons lined up
        // on the left. Giving it fillMaxWidth would push the rows to the left edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MarkIcon(R.drawable.periodic_tutorial_free)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.charge_help_dialog_description_icon_padding)))
                LMText(
                    text = stringResource(R.string.serial_detail_tutorial_description_free),
                    fontSize = dimensionResource(R.dimen.charge_help_dialog_description_text_size).dpToSp(),
                    color = MangaText_16,
                )
            }
            // Only the gaps between rows use this dimension, so four rows have three such spacers;
            // adding a row needs one more spacer before it.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_description_between_margin)))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MarkIcon(R.drawable.periodic_tutorial_charge)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.charge_help_dialog_description_icon_padding)))
                LMText(
                    text = stringResource(R.string.serial_detail_tutorial_description_charge),
                    fontSize = dimensionResource(R.dimen.charge_help_dialog_description_text_size).dpToSp(),
                    color = MangaText_16,
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_description_between_margin)))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MarkIcon(R.drawable.periodic_tutorial_zero_pass)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.charge_help_dialog_description_icon_padding)))
                LMText(
                    text = stringResource(R.string.serial_detail_tutorial_description_zero_pass),
                    fontSize = dimensionResource(R.dimen.charge_help_dialog_description_text_size).dpToSp(),
                    color = MangaText_16,
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_description_between_margin)))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MarkIcon(R.drawable.periodic_tutorial_coin)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.charge_help_dialog_description_icon_padding)))
                LMText(
                    text = stringResource(R.string.serial_detail_tutorial_description_coin),
                    fontSize = dimensionResource(R.dimen.charge_help_dialog_description_text_size).dpToSp(),
                    color = MangaText_16,
                )
            }
        }
        // Bottom padding under the last row, matching the spacer under the thumbnail.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.charge_help_dialog_vertical_margin)))
    }
}

/**
 * Compose Dialog calls onDismissRequest on back press or on a tap outside the content, and the OK
 * bar calls the same lambda, so all three exits share one handler.
 */
@Composable
fun ChargeHelpExtraDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ChargeHelpExtra()
            // The bar fills the dialog's width, and its height comes from a dimension shared with
            // the share dialog's cancel button. The click passes through debouncingOnClick instead
            // of a plain clickable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.share_dialog_cancel_button_height))
                    .background(MangaBg_31)
                    .debouncingOnClick({ onDismiss() }, true),
                contentAlignment = Alignment.Center
            ) {
                LMText(
                    text = stringResource(R.string.lm_ok),
                    color = MangaText_16,
                    fontSize = dimensionResource(R.dimen.common_dialog_button_text_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Fixes each icon at 28.dp tall. FillHeight scales the width to keep the drawable's proportions,
 * so icons with different aspect ratios keep one height but can end up with different widths,
 * which shifts where each row's text starts.
 */
@Composable
fun MarkIcon(@DrawableRes iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .height(28.dp),
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Decorative only, so contentDescription is null and accessibility services skip it. FillWidth
 * scales the image to the available width, and its height follows the image's aspect ratio.
 */
@Composable
fun Thumbnail() {
    Image(
        painter = painterResource(R.drawable.periodic_tutorial_top_img),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}
