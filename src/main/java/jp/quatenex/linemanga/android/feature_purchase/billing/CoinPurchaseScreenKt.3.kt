package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

// Table of price, possessed coins and the resulting shortage; each row is placed by its own top margin.
@Composable
fun CoinShortageInfoTable(price: Int, possessed: Int, shortage: Int, modifier: Modifier) {
    // clip comes before background so the fill takes the rounded corners; the border reuses the
    // same 2dp shape so its outline matches.
    ConstraintLayout(modifier = modifier
        .height(dimensionResource(id = R.dimen.coin_purchase_view_coin_height))
        .clip(RoundedCornerShape(2.dp))
        .background(getMangaBg_03())
        .border(
            width = 0.5.dp,
            color = getMangaLine_09(),
            shape = RoundedCornerShape(2.dp)
        )
    ) {
        // Every row and the divider link only to the parent top with their own margin, never to
        // each other, so their order and spacing come entirely from the four top-margin dimens;
        // changing one can make rows overlap or fall outside the fixed height.
        val (coinPrice, possessed2, border, shortage2) = createRefs()
        val downMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_num_top_margin)
        val downMargin2 = dimensionResource(id = R.dimen.coin_purchase_view_coin_num2_top_margin)
        val borderHorizontalChainMargin =
            dimensionResource(id = R.dimen.coin_purchase_view_coin_border_top_margin)
        val downMargin3 = dimensionResource(id = R.dimen.coin_purchase_view_coin_num3_top_margin)

        val startMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_caption_left_margin)
        val endMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_caption_right_margin)

        // Shared by all three rows, each adding its own constrainAs; full width with side padding
        // lets SpaceBetween put the caption at the start and the value at the end.
        val commonModifier = Modifier
            .fillMaxWidth()
            .padding(
                start = startMargin,
                end = endMargin
            )

        // price, possessed and shortage are shown exactly as passed; this table never computes or
        // checks shortage from the other two.
        CoinShortageInfoTableRow(
            captionText = stringResource(id = R.string.coin_purchase_price),
            contentText = price.formatWithSeparators(),
            isShortage = false,
            modifier = commonModifier.constrainAs(coinPrice) { top.linkTo(parent.top, downMargin) }
        )

        CoinShortageInfoTableRow(
            captionText = stringResource(id = R.string.coin_purchase_possessed_coin),
            contentText = possessed.formatWithSeparators(),
            isShortage = false,
            modifier = commonModifier.constrainAs(possessed2) {
                top.linkTo(parent.top, downMargin2)
            }
        )

        Divider(
            modifier = Modifier
                .height(0.5.dp)
                .constrainAs(border) {
                    top.linkTo(parent.top, borderHorizontalChainMargin)
                },
            color = getMangaLine_09()
        )

        CoinShortageInfoTableRow(
            captionText = stringResource(id = R.string.coin_purchase_shortage_coin),
            contentText = shortage.formatWithSeparators(),
            isShortage = true,
            modifier = commonModifier.constrainAs(shortage2) {
                top.linkTo(parent.top, downMargin3)
            }
        )
    }
}

/**
 * One caption/value line of the table, with the value in bold.
 */
@Composable
fun CoinShortageInfoTableRow(
    captionText: String,
    contentText: String,
    isShortage: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Text sizes take the raw number of a dp dimension and turn it into sp with dpToSp.
        LMText(
            text = captionText,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.coin_purchase_shortage_caption_price_text_size).value.dpToSp(),
                color = getMangaText_07()
            )
        )
        // Only the value colour differs for the shortage row; its size and weight match the other
        // rows.
        if (isShortage) {
            LMText(
                text = contentText,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.coin_purchase_shortage_coin_text_size).value.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = getMangaText_14()
                )
            )
        } else {
            LMText(
                text = contentText,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.coin_purchase_shortage_coin_text_size).value.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = getMangaText_07()
                )
            )
        }
    }
}

@Composable
fun CoinShortageInfoTitle() {
    LMText(
        text = stringResource(id = R.string.coin_purchase_shortage),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.coin_purchase_shortage_title_text_size).value.dpToSp(),
            fontWeight = FontWeight.Bold,
            color = getMangaText_07()
        )
    )
}
