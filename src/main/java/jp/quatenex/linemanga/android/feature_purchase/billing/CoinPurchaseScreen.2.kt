package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BillingItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.bottomBorder
import jp.quatenex.linemanga.android.ui_core.compose.ext.sideBorder
import jp.quatenex.linemanga.android.ui_core.compose.ext.topBorder

/**
 * This header shares its margins and style with CoinListHeader and differs only in its text.
 */
@Composable
fun CoinPopularListHeader() {
    LMText(
        text = stringResource(id = R.string.coin_purchase_select_popular_coin),
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.coin_purchase_shortage_side_margin))
            .padding(
                top = dimensionResource(id = R.dimen.coin_purchase_select_another_top_margin),
                bottom = dimensionResource(id = R.dimen.coin_purchase_select_another_bottom_margin)
            ),
        style = coinListHeaderTextStyle
    )
}

@Composable
fun CoinListHeader() {
    LMText(
        text = stringResource(id = R.string.coin_purchase_select_another_coin),
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.coin_purchase_shortage_side_margin))
            .padding(
                top = dimensionResource(id = R.dimen.coin_purchase_select_another_top_margin),
                bottom = dimensionResource(id = R.dimen.coin_purchase_select_another_bottom_margin)
            ),
        style = coinListHeaderTextStyle
    )
}

@Composable
fun CoinListItem(
    item: BillingItem,
    isFirst: Boolean,
    isLast: Boolean,
    isPopularItem: Boolean,
    onClick: (BillingItem) -> Unit
) {
    val itemBorderWidth = 0.5.dp
    // Popular items use a different line colour, and the divider between ordinary items reuses it,
    // so the borders and separators match.
    val itemBorderColor = if (isPopularItem) getMangaLine_04() else getMangaLine_07()
    val itemBorderCornerRadius = 2.dp

    val itemBackclipShape = RoundedCornerShape(
        topStart = itemBorderCornerRadius,
        topEnd = itemBorderCornerRadius
    )
    val itemBackclipLastShape = RoundedCornerShape(
        bottomStart = itemBorderCornerRadius,
        bottomEnd = itemBorderCornerRadius
    )
    // Only the first and last items round their corners. If one item is both first and last, the
    // isFirst branch wins, so it keeps this top-rounded shape and draws only the top border.
    var backclipShape: Shape = itemBackclipShape
    val sideMargin = dimensionResource(id = R.dimen.common_side_margin)

    // The first item rounds its top corners, the last its bottom corners; the others are square.
    val itemModifier = if (isFirst) {
        Modifier.topBorder(
            borderWidth = itemBorderWidth,
            borderColor = itemBorderColor,
            cornerRadius = itemBorderCornerRadius
        )
    } else if (isLast) {
        backclipShape = itemBackclipLastShape
        Modifier.bottomBorder(
            borderWidth = itemBorderWidth,
            borderColor = itemBorderColor,
            cornerRadius = itemBorderCornerRadius
        )
    } else {
        backclipShape = RectangleShape
        Modifier.sideBorder(
            borderWidth = itemBorderWidth,
            borderColor = itemBorderColor
        )
    }

    Column(
        modifier = Modifier
            .padding(horizontal = sideMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clip comes before the background, so the popular tint follows the rounded corners.
        // The border modifier is applied last, on top of both.
        Row(
            modifier = Modifier
                .height(height = dimensionResource(id = R.dimen.coin_purchase_list_height))
                .fillMaxWidth()
                .clip(backclipShape)
                .let { if (isPopularItem) it.background(getMangaBg_34()) else it }
                .then(itemModifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An item that is neither a bonus item nor a coin item leaves the row empty.
            when (item) {
                is BillingBonusItem ->
                    FreeCoinItem(
                        item = item,
                        onClick = onClick
                    )
                is BillingCoinItem ->
                    CoinItem(
                        item = item,
                        onClick = onClick
                    )
            }
        }

        // A divider separates each item from the next. The last item gets none, because its bottom
        // border closes the list.
        if (isLast.not()) {
            if (isPopularItem) {
                PopularItemDivider()
            } else {
                Divider(
                    color = itemBorderColor,
                    thickness = itemBorderWidth
                )
            }
        }
    }
}
