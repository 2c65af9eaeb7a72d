/*
 * Renders the coin purchase screen in Jetpack Compose: CoinPurchaseScreen reads
 * CoinPurchaseUiState from CoinPurchaseViewModel, passes the oldest pending event to a caller
 * callback, then feeds the state into CoinPurchaseView. CoinPurchaseView lays out a LazyColumn
 * with a shortage section, optional popular coin rows, an optional banner, the full coin table and
 * a footer. It shares one LazyListState with the header, so tapping the header scrolls the list
 * back to the top. Each table row goes through CoinListItem, which picks borders and corner
 * clipping by the row's position and hands the content to CoinItem or FreeCoinItem. Purchase
 * clicks are not handled here but forwarded as BillingItem callbacks, and the text styles are
 * composable getters because they read dimension resources.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaSys_Info
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingItem
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.ext.bottomBorder
import jp.quatenex.linemanga.android.ui_core.compose.ext.sideBorder
import jp.quatenex.linemanga.android.ui_core.compose.ext.topBorder
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg01
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import kotlinx.coroutines.launch

/**
 * Content of a paid coin row: the icon, the granted coin count and optional bonus text in a
 * ConstraintLayout, followed by the price button.
 */
@Composable
fun CoinItem(
    item: BillingCoinItem,
    onItemClick: (item: BillingCoinItem) -> Unit,
) {
    // Used twice, as start padding on the icon and as end padding on the button, so the row
    // content is inset equally from both edges.
    val horizontalPadding = dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)
    ConstraintLayout {
        // The bonus reference is created even when no bonus text is shown; a reference that
        // nothing is constrained to places nothing.
        val (icon, price, bonus) = createRefs()
        val margin = dimensionResource(id = R.dimen.common_text_icon_padding)
        // The icon is pinned to the start and centered vertically, because both its top and bottom
        // are linked to the parent.
        CoinIcon(
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .padding(start = horizontalPadding)
        )
        // Shows the granted coin count formatted by formatWithSeparators; the price itself appears
        // on the button, not here.
        CoinChargeText(
            text = item.grantCoin.formatWithSeparators(),
            modifier = Modifier.constrainAs(price) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(icon.end, margin = margin)
            }
        )
        // Bonus text is composed only when bonusType is non-null, and it sits after the coin
        // amount, separated by bonusMargin.
        item.bonusType?.let { bonusType ->
            val bonusMargin = dimensionResource(id = R.dimen.coin_purchase_list_bonus_text_start_margin)
            BonusText(
                type = bonusType,
                freeCoin = item.freeCoin,
                freeCoinBefore = item.freeCoinBefore,
                modifier = Modifier
                    .constrainAs(bonus) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(
                            anchor = price.end,
                            margin = bonusMargin
                        )
                    }
            )
        }
    }
    // Emitted outside the ConstraintLayout as a sibling, so the caller's layout positions it; in
    // CoinListItem the Row uses SpaceBetween, which pushes it to the end. The click passes the
    // whole item back, not just its price.
    PurchaseButton(
        text = item.displayPrice,
        modifier = Modifier
            .padding(end = horizontalPadding),
        onClick = { onItemClick(item) }
    )
}

@Composable
fun CoinIcon(
    modifier: Modifier,
) {
    // contentDescription is null, so accessibility services skip the icon. The size is chained
    // after the caller's modifier, so any padding that modifier carries lies outside the sized
    // image area.
    Image(
        painter = painterResource(id = R.drawable.icon_coin_w_middle),
        contentDescription = null,
        modifier = modifier
            .size(dimensionResource(id = R.dimen.coin_purchase_icon_coin_size))
    )
}

@Composable
fun CoinChargeText(
    text: String,
    modifier: Modifier
) {
    // Bold amount text whose size comes from a dimen resource converted with dpToSp.
    LMText(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = mangaText_07,
            fontSize = dimensionResource(id = R.dimen.coin_purchase_charge_list_amount_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun ChargeMessageDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    // Visibility lives in remembered local state that starts as true, and the OK button only flips
    // it to false. Removing the event is left to onDismiss, which the caller supplies.
    val visible = remember { mutableStateOf(true) }
    DefaultDialog(
        isOpen = visible,
        message = message,
        positiveText = stringResource(R.string.lm_ok),
        onPositiveClick = { visible.value = false },
        onDismiss = onDismiss,
    )
}

@Composable
fun CashBackCampaignTitleText(
    coin: Int,
    modifier: Modifier,
) {
    // Three spans in order: the prefix, the coin count in manga_red bold, and the suffix. The
    // outer two share cashBackCampaignTitleTextStyle converted to a SpanStyle, which keeps only
    // character-level attributes.
    val annotatedString = buildAnnotatedString {
        withStyle(cashBackCampaignTitleTextStyle.toSpanStyle()) {
            append(stringResource(R.string.coin_purchase_cash_back_prefix))
        }
        withStyle(
            TextStyle(
                color = colorResource(id = R.color.manga_red),
                fontSize = dimensionResource(id = R.dimen.coin_purchase_shortage_campaign_text_size)
                    .dpToSp(),
                fontWeight = FontWeight.Bold
            ).toSpanStyle()
        ) {
            // The formatted coin count is substituted into a format string resource.
            append(stringResource(R.string.coin_purchase_cash_back_coin, coin.formatWithSeparators()))
        }
        withStyle(cashBackCampaignTitleTextStyle.toSpanStyle()) {
            append(stringResource(R.string.coin_purchase_cash_back_suffix))
        }
    }
    LMText(text = annotatedString, modifier = modifier)
}

@Composable
fun CoinPopularListHeader() {
    // Uses the same padding and style as CoinListHeader; only the string differs.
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

/**
 * Builds one bordered row of a coin table; callers pass its position so that a run of rows draws
 * as one card.
 */
@Composable
fun CoinListItem(
    item: BillingItem,
    isFirst: Boolean,
    isLast: Boolean,
    isPopularItem: Boolean,
    onClick: (BillingItem) -> Unit
) {
    // Borders are 0.5 dp with 2 dp corners. Popular rows use MangaLine_04 for both border and
    // divider, and other rows use MangaLine_07.
    val itemBorderWidth = 0.5.dp
    val itemBorderColor = if (isPopularItem) MangaLine_04 else MangaLine_07
    val itemBorderCornerRadius = 2.dp

    val itemBackclipShape = RoundedCornerShape(
        topStart = itemBorderCornerRadius,
        topEnd = itemBorderCornerRadius
    )
    val itemBackclipLastShape = RoundedCornerShape(
        bottomStart = itemBorderCornerRadius,
        bottomEnd = itemBorderCornerRadius
    )
    // Starts as the top-rounded shape; the branches below reassign it for last and middle rows, so
    // only the first row keeps it.
    var backclipShape: Shape = itemBackclipShape
    val sideMargin = dimensionResource(id = R.dimen.common_side_margin)

    // The first item rounds its top corners, the last its bottom corners; the others are square.
    val itemModifier = if (isFirst) {
        // isFirst is checked before isLast, so a single-item list gets only a top border and a
        // top-rounded clip. The color is passed as an unsigned 32-bit ARGB Long: toArgb gives a
        // signed Int, toLong sign-extends it, and the mask clears the upper 32 bits. For example,
        // an opaque Int 0xFF112233 becomes 0xFFFFFFFFFF112233, and the mask brings it back to
        // 0xFF112233.
        Modifier.topBorder(
            width = itemBorderWidth.value,
            color = itemBorderColor.toArgb().toLong() and 0xFFFFFFFFL,
            offset = 0f
        )
    } else if (isLast) {
        // Last rows switch to bottom-rounded corners to close the card.
        backclipShape = itemBackclipLastShape
        Modifier.bottomBorder(
            width = itemBorderWidth.value,
            color = itemBorderColor.toArgb().toLong() and 0xFFFFFFFFL,
            offset = 0f
        )
    } else {
        // Middle rows are square and get only side borders; the dividers below separate them from
        // their neighbours.
        backclipShape = RectangleShape
        Modifier.sideBorder(
            width = itemBorderWidth.value,
            color = itemBorderColor.toArgb().toLong() and 0xFFFFFFFFL
        )
    }

    // The side margin is on the Column, so both the row and its divider are inset.
    Column(
        modifier = Modifier
            .padding(horizontal = sideMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clip comes before the background and the border modifier, so the popular background and
        // the border drawing are both cut to the chosen shape.
        Row(
            modifier = Modifier
                .height(height = dimensionResource(id = R.dimen.coin_purchase_list_height))
                .fillMaxWidth()
                .clip(backclipShape)
                .let { if (isPopularItem) it.background(MangaBg_34) else it }
                .then(itemModifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Chooses the row content by item subtype; both branches emit a ConstraintLayout
            // followed by a button into this Row.
            when (item) {
                is BillingBonusItem ->
                    FreeCoinItem(
                        item = item,
                        onClickItem = onClick
                    )
                is BillingCoinItem ->
                    CoinItem(
                        item = item,
                        onItemClick = onClick
                    )
            }
        }

        // No divider follows the last row, because its bottom border closes the block. A
        // single-item list therefore gets neither a divider nor a bottom border.
        if (isLast.not()) {
            // Popular rows use their own divider composable instead of the plain Divider.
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

/**
 * Entry composable that connects the view model's state to the caller's callbacks; the caller owns
 * isPurchaseInProgress.
 */
@Composable
fun CoinPurchaseScreen(
    model: CoinPurchaseViewModel = viewModel(),
    isPurchaseInProgress: Boolean,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    onPurchaseSucceeded: (BillingItem, String) -> Unit,
    onPurchaseRequestFailed: () -> Unit,
    onPurchaseIOError: () -> Unit,
    onClickPurchaseButton: (BillingItem) -> Unit,
    onClickRecommendPurchaseButton: (BillingCoinItem) -> Unit,
    onClickOfferwallButton: () -> Unit,
    onClickBanner: (BannerData?) -> Unit,
    onClickSettlementButton: () -> Unit,
    onClickPayLowButton: () -> Unit,
    onSendCoinPurchase: (BillingItem) -> Unit,
    onSendFirstCoinPurchase: (BillingItem) -> Unit
) {
    // Collected through collectAsLifecycleState, with a default CoinPurchaseUiState used until the
    // flow emits.
    val uiState by model.uiState.collectAsLifecycleState(CoinPurchaseUiState())

    // Only the oldest pending event is handled; it is consumed once handled.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        // Each non-dialog branch calls its callback and then removeEvent. The resulting state
        // change recomposes this function, which then reads the new head of the list.
        when (event) {
            is CoinPurchaseEvent.Error -> {
                onError(event.throwable)
                model.removeEvent(event)
            }
            is CoinPurchaseEvent.ReserveRequestSucceeded -> {
                onPurchaseSucceeded(event.purchaseItem, event.reserveResult)
                model.removeEvent(event)
            }
            CoinPurchaseEvent.ReserveIOFailed -> {
                onPurchaseIOError()
                model.removeEvent(event)
            }
            CoinPurchaseEvent.ReserveRequestFailed -> {
                onPurchaseRequestFailed()
                model.removeEvent(event)
            }
            // The dialog event stays pending until the dialog is closed.
            is CoinPurchaseEvent.ShowChargeMessageDialog -> {
                // While the dialog event is pending, every event behind it waits, because only the
                // first event is read. The OK button hides the dialog, and removal happens only
                // through the onDismiss lambda.
                ChargeMessageDialog(event.message, { model.removeEvent(event) })
            }
            is CoinPurchaseEvent.SendCoinPurchase -> {
                onSendCoinPurchase(event.item)
                model.removeEvent(event)
            }
            is CoinPurchaseEvent.SendFirstCoinPurchase -> {
                onSendFirstCoinPurchase(event.item)
                model.removeEvent(event)
            }
        }
    }

    // A missing shortageInfo falls back to a default ShortageInfo, and recommendCoinItem is
    // computed by the state object rather than stored in it.
    CoinPurchaseView(
        shortageInfo = uiState.shortageInfo ?: CoinPurchaseUiState.ShortageInfo(),
        recommendCoinItem = uiState.recommendCoinItem(),
        isPurchaseInProgress = isPurchaseInProgress,
        banner = uiState.banner,
        coinTablePopularItems = uiState.coinTablePopularItems,
        coinTableItems = uiState.coinTableItems,
        campaign = uiState.purchaseCampaign,
        onBackButtonClick = onBackButtonClick,
        onClickPurchaseButton = onClickPurchaseButton,
        onClickRecommendPurchaseButton = onClickRecommendPurchaseButton,
        onClickOfferwallButton = onClickOfferwallButton,
        onClickBanner = onClickBanner,
        onClickSettlementButton = onClickSettlementButton,
        onClickPayLowButton = onClickPayLowButton
    )

    // The loading indicator is emitted after the view and only while isLoading is true; the view
    // stays composed while it shows.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun CoinPurchaseView(
    shortageInfo: CoinPurchaseUiState.ShortageInfo,
    recommendCoinItem: BillingCoinItem?,
    isPurchaseInProgress: Boolean,
    banner: BannerData?,
    coinTablePopularItems: List<BillingCoinItem>,
    coinTableItems: List<BillingItem>,
    campaign: CoinPurchaseUiState.PurchaseCampaign?,
    onBackButtonClick: () -> Unit,
    onClickPurchaseButton: (BillingItem) -> Unit,
    onClickRecommendPurchaseButton: (BillingCoinItem) -> Unit,
    onClickOfferwallButton: () -> Unit,
    onClickBanner: (BannerData?) -> Unit,
    onClickSettlementButton: () -> Unit,
    onClickPayLowButton: () -> Unit
) {
    // With no coin table items, nothing is drawn at all, including the header and its back action.
    if (coinTableItems.isEmpty()) {
        return
    }

    // The same state is shared by the header and the list, so both see the same scroll position.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier
            .background(color = MangaBg01)
    ) {
        Header(listState, onBackButtonClick)

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            state = listState
        ) {
            item {
                // This item slot always exists, so index 0 stays the top of the list. The shortage
                // view appears only when shortageCoin is above zero, and the offer wall entry is
                // hidden while a purchase is in progress.
                if (shortageInfo.shortageCoin > 0) {
                    CoinShortageView(
                        coinShortageInfo = shortageInfo,
                        purchaseCampaign = campaign,
                        firstRecommendBillingCoinItem = recommendCoinItem,
                        onPurchase = onClickRecommendPurchaseButton,
                        onStartClickOfferWall = onClickOfferwallButton,
                        shouldShowOfferWall = !isPurchaseInProgress,
                    )
                }
            }

            // Unlike the other sections, these items are left out when there are no popular
            // items, so the items after them move up.
            if (coinTablePopularItems.isNotEmpty()) {
                item { CoinPopularListHeader() }
                // isFirst and isLast are measured within the popular list, so it forms its own
                // bordered block apart from the main table.
                items(coinTablePopularItems.size) { index ->
                    CoinListItem(
                        item = coinTablePopularItems[index],
                        isFirst = index == 0,
                        isLast = index == coinTablePopularItems.lastIndex,
                        isPopularItem = true,
                        onClick = onClickPurchaseButton,
                    )
                }
            }

            item {
                // The banner slot is always present but stays empty when banner is null; a click
                // forwards the banner data.
                if (banner != null) {
                    Banner(data = banner, onClick = { onClickBanner(it) })
                }
            }

            item { CoinListHeader() }
            // The main table is a separate bordered block. For example, with three items, index 0
            // gets the top border, index 1 side borders and index 2 the bottom border.
            items(coinTableItems.size) { index ->
                CoinListItem(
                    item = coinTableItems[index],
                    isFirst = index == 0,
                    isLast = index == coinTableItems.lastIndex,
                    isPopularItem = false,
                    onClick = onClickPurchaseButton,
                )
            }

            // The spacer and both links share one item and scroll as one block.
            item {
                Spacer(modifier = Modifier.height(16.dp))
                // The two footer links route to onClickSettlementButton and onClickPayLowButton.
                Footer(onSettlementClick = onClickSettlementButton, onPayLawClick = onClickPayLowButton)
            }
        }
    }
}

@Composable
fun CoinPurchaseLabelRow(
    captionText: String,
    contentText: String,
    isShortage: Boolean,
    modifier: Modifier
) {
    // The caption sits at the start and the content at the end, both aligned to the top.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        LMText(
            text = captionText,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.coin_purchase_shortage_caption_price_text_size).value.dpToSp(),
                color = MangaText_07
            )
        )
        // Only the color differs between the branches: MangaText_14 when isShortage is true and
        // MangaText_07 otherwise; size and weight are the same.
        if (isShortage) {
            LMText(
                text = contentText,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.coin_purchase_shortage_coin_text_size).value.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = MangaText_14
                )
            )
        } else {
            LMText(
                text = contentText,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.coin_purchase_shortage_coin_text_size).value.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    color = MangaText_07
                )
            )
        }
    }
}

@Composable
fun CoinShortageInfoCampaignTitle(campaign: CoinPurchaseUiState.PurchaseCampaign) {
    // Both campaign titles share the same top padding and fixed height.
    val modifier = Modifier
        .padding(top = dimensionResource(R.dimen.coin_purchase_shortage_cp_top_margin))
        .height(dimensionResource(R.dimen.coin_purchase_shortage_cp_top_height))

    // Handles the two PurchaseCampaign subtypes; only the cash back title receives a value, the
    // bonus coin count.
    when (campaign) {
        is CoinPurchaseUiState.PurchaseCampaign.FirstChargeCampaign -> {
            FirstChargeCampaignTitleText(modifier)
        }
        is CoinPurchaseUiState.PurchaseCampaign.CashBackCampaign -> {
            CashBackCampaignTitleText(campaign.bonusCoin, modifier)
        }
    }
}

@Composable
internal fun FirstChargeCampaignTitleText(
    modifier: Modifier
) {
    LMText(
        text = stringResource(id = R.string.coin_purchase_cash_back_first_charge),
        modifier = modifier,
        style = firstChargeCampaignTitleTextStyle
    )
}

@Composable
private fun Footer(
    onSettlementClick: () -> Unit,
    onPayLawClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.coin_purchase_list_footer_margin))
    ) {
        // Centered attention text with the common side margin, placed above the two links.
        LMText(
            text = stringResource(id = R.string.coin_purchase_label_attention_android),
            style = footerTextStyle,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                .padding(top = dimensionResource(id = R.dimen.coin_purchase_list_footer_margin_new)),
        )

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
        ) {
            // Only this link passes TopEnd; the other keeps the default TopStart.
            // debouncingOnClick is chained outside the padding, so its bounds include the padded
            // area.
            FooterLinkText(
                text = stringResource(id = R.string.settlement),
                flagTextAlignment = Alignment.TopEnd,
                modifier = Modifier
                    .debouncingOnClick(onSettlementClick, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_start),
                        top = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_top),
                        end = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_side_small),
                        bottom = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_bottom)
                    )
            )

            FooterLinkText(
                text = stringResource(id = R.string.paylaw),
                modifier = Modifier
                    .debouncingOnClick(onPayLawClick, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_side_small),
                        top = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_top),
                        end = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_end),
                        bottom = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_bottom)
                    )
            )
        }
    }
}

@Composable
private fun FooterLinkText(
    text: String,
    flagTextAlignment: Alignment = Alignment.TopStart,
    modifier: Modifier
) {
    // The color is read during composition so that drawBehind, which is not composable, can
    // capture it.
    val linkColor = MangaText_03

    Box(
        contentAlignment = flagTextAlignment,
        modifier = modifier
    ) {
        // The underline is drawn 20 pixels below the text's bottom edge, a raw pixel offset rather
        // than dp, and stops 20 dp short of the text's right edge. For example, a width of 200 px
        // at density 2 ends the line at 160 px.
        LMText(
            text = text,
            style = footerLinkTextStyle,
            modifier = Modifier
                .drawBehind {
                    // Underline drawn in the link color below the text
                    drawLine(
                        color = linkColor,
                        strokeWidth = 1.dp.toPx(),
                        start = Offset(0f, size.height + 20f),
                        end = Offset(size.width - 20.dp.toPx(), size.height + 20f)
                    )
                }
        )
    }
}

@Composable
private fun FreeCoinGetText(
    text: String,
    modifier: Modifier
) {
    LMText(
        text = text,
        style = freeCoinGetText,
        modifier = modifier
    )
}

/**
 * The styles are composable getters because dimensionResource needs composition, and each read
 * builds a new TextStyle.
 */
private val firstChargeCampaignTitleTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = MangaText_14,
        fontSize = dimensionResource(id = R.dimen.coin_purchase_shortage_campaign_text_size).dpToSp(),
        fontWeight = FontWeight.Bold
    )

private val freeCoinGetText: TextStyle
    /**
     * BaselineShift(0.1f) raises the text by a tenth of its font size.
     */
    @Composable get() = TextStyle(
        color = MangaText_07,
        fontSize = dimensionResource(id = R.dimen.coin_purchase_charge_list_free_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        baselineShift = BaselineShift(0.1f)
    )

private val footerTextStyle: TextStyle
    /**
     * Has the same color and centering as footerLinkTextStyle; only the size resource differs.
     */
    @Composable get() = TextStyle(
        color = MangaText_03,
        fontSize = dimensionResource(id = R.dimen.coin_purchase_footer_text_size).dpToSp(),
        textAlign = TextAlign.Center
    )

private val footerLinkTextStyle: TextStyle
    /**
     * Link text style; the underline color is set separately in FooterLinkText.
     */
    @Composable get() = TextStyle(
        color = MangaText_03,
        fontSize = dimensionResource(id = R.dimen.coin_purchase_footer_link_text_size).dpToSp(),
        textAlign = TextAlign.Center
    )

@Composable
fun FreeCoinItem(
    item: BillingBonusItem,
    onClickItem: (BillingItem) -> Unit
) {
    // Uses the same inset as CoinItem, so free and paid rows line up.
    val horizontalPadding =
        dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)

    ConstraintLayout {
        val (icon, text) = createRefs()
        val textIconPadding = dimensionResource(id = R.dimen.common_text_icon_padding)

        // Unlike in CoinItem, the icon is centered on the text reference rather than on the
        // parent.
        CoinIcon(
            modifier = Modifier
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(text)
                }
                .padding(start = horizontalPadding)
        )

        // fillToConstraints stretches the label from the icon's end to the parent's end, so it
        // takes the remaining width of the ConstraintLayout.
        CoinChargeText(
            text = stringResource(id = R.string.get_free_coin),
            modifier = Modifier.constrainAs(text) {
                start.linkTo(icon.end, margin = textIconPadding)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }
        )
    }
    // The button shows a fixed free label, and tapping hands the bonus item to the same
    // onClickItem path that paid items use.
    PurchaseButton(
        text = stringResource(id = R.string.free),
        modifier = Modifier
            .padding(end = horizontalPadding)
    ) {
        onClickItem(item)
    }
}

@Composable
fun Header(
    state: LazyListState,
    onClickBack: () -> Unit
) {
    val title = stringResource(id = R.string.coin_purchase)
    // The scope is tied to this composable, so the scroll animation is cancelled if the header
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Tapping the header animates the shared list back to item 0, which is the shortage slot.
    SimpleHeader(
        title,
        onClickBack,
        onHeaderClick = {
            coroutineScope.launch { state.animateScrollToItem(0) }
        }
    )
}

@Composable
fun NormalBonusText(
    amount: Int,
    modifier: Modifier
) {
    // The amount and the suffix are separate texts with their own styles, centered vertically in
    // one Row.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LMText(
            text = amount.formatWithSeparators(),
            style = coinBonusTextStyle
        )
        LMText(
            text = stringResource(id = R.string.coin_bonus),
            style = coinBonusSuffixTextStyle
        )
    }
}
