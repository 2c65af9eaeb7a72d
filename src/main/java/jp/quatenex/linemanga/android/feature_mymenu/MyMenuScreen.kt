/*
 * Builds the my-menu screen in Jetpack Compose. MyMenuScreen collects MyMenuUiState from the view
 * model, handles the first queued one-shot event, shows a reward retry dialog when one is held,
 * and then draws MyMenuView: a titled header above a LazyColumn whose items come from
 * MyMenuViewContent. The header, charge boost and daily bonus composables read coin, item and
 * gacha fields from that one state object and forward taps to MyMenuListener. The section
 * composables at the end are reusable row and label building blocks for list entries. Each handled
 * event is passed back to viewModel.dismissEvent; an event that stays first in the list blocks the
 * events behind it.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialog
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Draws a centered charge boost block: a label, a tappable row with the item count and a chevron,
 * and an optional expiry hint. When chargeBoostItemSummary is null, the count shows the
 * coin_no_info string and no hint row is drawn.
 */
@Composable
fun ChargeBoostItemView(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(dimensionResource(id = R.dimen.menu_charge_boost_padding_top)))

        LMText(
            text = stringResource(id = R.string.charge_boost_item),
            color = MangaText_07,
            fontSize = dpToSp(dp = dimensionResource(id = R.dimen.menu_charge_boost_item_label_text_size)),
        )

        Row(
            modifier = Modifier
                .debouncingOnClick(onClick = { listener.onLogoutClick() })
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_icon_charge_boost),
                contentDescription = "ic_icon_charge_boost",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.ic_charge_boost_item_size))
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The lambda parameter is the whole summary object, and its itemCount property is the
            // number shown after separator formatting, so 12345 would render as 12,345.
            LMText(
                text = state.chargeBoostItemSummary?.let { itemCount ->
                    "${itemCount.itemCount.formatWithSeparators()}"
                } ?: stringResource(R.string.coin_no_info),
                color = MangaText_07,
                fontSize = dpToSp(dimensionResource(R.dimen.charge_boost_item_count_text_size)),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.ic_icon_charge_boost_item_chevron_with_spacing),
                contentDescription = "chevron menu",
                modifier = Modifier
                    .height(dimensionResource(R.dimen.menu_charge_boost_item_arrow_height))
                    .width(dimensionResource(R.dimen.menu_charge_boost_item_arrow_width)),
                colorFilter = ColorFilter.tint(MangaBg_09),
            )
        }

        // The hint needs both a non-null summary and hasNearlyExpiredItem set to true. The spacer
        // after the hint sits inside the same branch, so the extra gap below the count appears
        // only when the hint is visible.
        state.chargeBoostItemSummary?.let {
            if (it.hasNearlyExpiredItem) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.menu_icon_alert_size)),
                        painter = painterResource(id = R.drawable.icon_coinshop_alarm),
                        contentDescription = "icon alarm"
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.menu_charge_boost_item_expiration_icon_margin)))
                    LMText(
                        text = stringResource(R.string.mymenu_charge_boost_item_limit_hint),
                        color = MangaText_14,
                        fontSize = dpToSp(dimensionResource(id = R.dimen.menu_header_coin_expire_hint_text_size))
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.menu_bonus_coin_expire_hint_icon_margin)))
            }
        }
        // The bottom padding is added in every case, so the block keeps its lower spacing whether
        // or not the hint row is shown.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.menu_charge_boost_padding_bottom)))
    }
}

/**
 * A non-null dailyBonusGachaUrl selects the active banner, which is tappable and opens the gacha
 * with the state's screen type. A null URL shows the inactive banner, which has no click handler.
 * On tablets the banner is capped at 394dp wide and the box uses 0dp top and 40dp bottom padding;
 * on phones the width is unbounded and the padding is 9dp and 30dp.
 */
@Composable
fun DailyBonusItemView(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .padding(
                top = if (context.isTablet) 0.dp else 9.dp,
                bottom = if (context.isTablet) 40.dp else 30.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // let returns the Image call's result rather than null, so the run branch runs only when
        // the URL itself is null.
        state.dailyBonusGachaUrl?.let { url ->
            Image(
                painter = painterResource(R.drawable.activation_daily_bonus_mymenu),
                contentDescription = null,
                modifier = Modifier
                    .widthIn(
                        max = if (context.isTablet) 394.dp else Dp.Unspecified
                    )
                    .debouncingOnClick(onClick = {
                        listener.openDailyBonusGacha(
                            state.dailyBonusGachaUrl ?: "",
                            state.dailyBonusGachaScreenType
                        )
                    })
            )
        } ?: run {
            // ContentScale.Inside scales the inactive drawable down when the width cap is smaller
            // than the image, and never enlarges it.
            Image(
                painter = painterResource(R.drawable.inactivation_daily_bonus_mymenu),
                contentDescription = null,
                modifier = Modifier
                    .widthIn(
                        max = if (context.isTablet) 394.dp else Dp.Unspecified
                    ),
                contentScale = ContentScale.Inside,
            )
        }
    }

    // The divider is emitted after the Box, not inside it, so it lands in the caller's layout
    // below the padded banner area.
    MangaDivider()
}

/**
 * Builds the coin header: a total coin row, purchased and bonus columns split by a thin vertical
 * divider, then a button row and a bottom divider. Every coin number falls back to the
 * coin_no_info string when state.coin is null.
 */
@Composable
fun MyMenuHeaderView(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The coin value text size dimension also sets the icon size, and it is converted with
        // dpToSp for the total text, so the icon and the number scale together.
        val iconSize = dimensionResource(id = R.dimen.menu_header_coin_value_text_size)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.menu_header_margin_top)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.icon_coin_w_large),
                contentDescription = "coin icon",
                modifier = Modifier
                    .size(iconSize),
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.menu_header_coin_icon_margin_right)))
            // maxLines = 1 keeps a long separated total, such as 1,234,567, on a single line.
            LMText(
                text = state.coin?.let { coin -> "${coin.totalCoin.formatWithSeparators()}" }
                    ?: stringResource(R.string.coin_no_info),
                color = MangaText_07,
                fontSize = dpToSp(iconSize),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.menu_header_coin_info_margin_top)))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Both side columns use the same fixed width, so the divider between them stays
            // centered however long either number is.
            Column(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.menu_coin_side_content_width)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LMText(
                    text = stringResource(R.string.coin_purchased),
                    color = MangaText_07,
                    fontSize = dpToSp(dp = dimensionResource(id = R.dimen.menu_header_coin_info_text_size)),
                )
                LMText(
                    text = state.coin?.let { coin ->
                        "${coin.paidCoin.formatWithSeparators()}"
                    } ?: stringResource(R.string.coin_no_info),
                    color = MangaText_07,
                    fontSize = dpToSp(dimensionResource(R.dimen.menu_header_coin_detail_value_text_size)),
                    fontWeight = FontWeight.Bold
                )
            }
            MangaDivider(
                modifier = Modifier
                    .height(40.dp)
                    .width(0.5.dp)
            )
            // Tapping the bonus column opens the bonus coin list.
            Column(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.menu_coin_side_content_width))
                    .debouncingOnClick(onClick = { listener.onHistoryClick() }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LMText(
                    text = stringResource(R.string.bonus_coin),
                    color = MangaText_07,
                    fontSize = dpToSp(dp = dimensionResource(id = R.dimen.menu_header_coin_info_text_size)),
                )
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LMText(
                        text = state.coin?.let { coin ->
                            "${coin.bonusCoin.formatWithSeparators()}"
                        } ?: stringResource(R.string.coin_no_info),
                        color = MangaText_07,
                        fontSize = dpToSp(dimensionResource(R.dimen.menu_header_coin_detail_value_text_size)),
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.menu_bonus_coin_arrow_margin)))
                    Image(
                        painter = painterResource(id = R.drawable.icon_text_button_chevron_menu),
                        contentDescription = "chevron menu",
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.menu_icon_text_button_chevron_height))
                            .width(dimensionResource(R.dimen.menu_icon_text_button_chevron_width))
                    )
                }
                // Comparing with true treats a null coin the same as false, so the expiry hint is
                // hidden when coin info is missing.
                if (state.coin?.isExpiredCoinSoon == true) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.menu_bonus_coin_expire_hint_icon_margin)))
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_coinshop_alarm),
                            contentDescription = "icon alarm",
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.menu_icon_alert_size))
                        )
                        // The arrow-margin dimension is reused here as the gap between the alarm
                        // icon and the hint text.
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.menu_bonus_coin_arrow_margin)))
                        LMText(
                            text = stringResource(R.string.mymenu_bonus_coin_limit_hint),
                            color = MangaText_14,
                            fontSize = dpToSp(dp = dimensionResource(id = R.dimen.menu_header_coin_expire_hint_text_size)),
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.menu_coin_btn_vertical_margin)))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // RoundedCornerShape(50) takes a percentage, so half the button height rounds each end
            // into a pill shape.
            DebouncingButton(
                onClick = {
                    listener.onNotificationClick()
                },
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.menu_coin_side_btn_width))
                    .height(dimensionResource(id = R.dimen.menu_header_button_height)),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = MangaBg_09)
            ) {
                LMText(
                    text = stringResource(R.string.coin_charge),
                    color = MangaText_01,
                    fontSize = dpToSp(dimensionResource(R.dimen.menu_header_button_text_size)),
                    fontWeight = FontWeight.Bold
                )
            }
            // The second button and its 9dp spacer are emitted only when isDisplayBonusCoin is
            // true; otherwise the first button sits alone at the start of the row.
            if (state.isDisplayBonusCoin) {
                Spacer(modifier = Modifier.width(9.dp))
                DebouncingButton(
                    onClick = {
                        listener.onRewardClick()
                    },
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.menu_coin_side_btn_width))
                        .height(dimensionResource(id = R.dimen.menu_header_button_height)),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MangaBg_09),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        LMText(
                            text = stringResource(R.string.get_coin),
                            color = MangaText_01,
                            fontSize = dpToSp(dp = dimensionResource(id = R.dimen.menu_header_button_text_size)),
                            fontWeight = FontWeight.Bold,
                        )
                        // A 6dp dot in MangaText_14 appears after the label whenever
                        // hasCoinHashFromServer is neither null nor empty.
                        if (!state.hasCoinHashFromServer.isNullOrEmpty()) {
                            Spacer(modifier = Modifier.width(2.dp))
                            Box(
                                Modifier
                                    .size(6.dp)
                                    .background(
                                        color = MangaText_14,
                                        shape = RoundedCornerShape(50)
                                    )
                            )
                        }
                    }
                }
            }
        }
        // The bottom divider is inset by the common side margin on both sides, unlike the
        // full-width divider under the daily bonus banner.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.menu_header_margin_bottom)))
        MangaDivider(
            modifier = Modifier.padding(
                horizontal = dimensionResource(
                    id = R.dimen.common_side_margin
                )
            )
        )
    }
}

/**
 * Collects uiState, starting from a default MyMenuUiState until the first emission. It then
 * handles one event per composition, shows the retry dialog while a retry event is held, and
 * renders the view, followed by the loading overlay.
 */
@Composable
fun MyMenuScreen(
    viewModel: MyMenuViewModel,
    listener: MyMenuListener,
    onError: (Throwable) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(MyMenuUiState())
    // This MutableState is passed as-is to DefaultDialog as isOpen, so the dialog and this screen
    // share the same open flag.
    var showGachaDialog = remember { mutableStateOf(false) }
    // Holds the latest retry event beyond its life in the event list. The placeholder here, with
    // empty strings and the UNAVAILABLE screen type, is written back again after either dialog
    // button runs.
    var gachaRewardRetryDialog =
        remember {
            mutableStateOf(
                MyMenuEvent.OpenDailyBonusGachaRewardRetry(
                    "",
                    DailyBonusGachaStatusScreenType.UNAVAILABLE,
                    "",
                    ""
                )
            )
        }
    val coroutineScope = rememberCoroutineScope()

    // Only the head of the event list is handled. The handling runs in the composition body, so it
    // repeats on each recomposition until dismissEvent takes the event away, and the events behind
    // it wait until then.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is MyMenuEvent.Error -> {
                onError(event.throwable)
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.UpdateMyMenuNewBadge -> {
                listener.onFriendInviteClick()
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.AddOfficialLineFriend -> {
                listener.onOfficialLineFriendAdded(event.result)
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.ShowGachaEventDialog -> {
                listener.onShareClick(event.url)
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.ShowGachaEventNotHeldDialog -> {
                // This branch does not dismiss at once. The event stays first until the dialog's
                // OK button calls dismissEvent, so DefaultDialog is emitted and the flag set to
                // true on every recomposition until then.
                showGachaDialog.value = true
                DefaultDialog(
                    isOpen = showGachaDialog,
                    message = stringResource(R.string.gacha_event_not_held),
                    positiveText = stringResource(R.string.lm_ok),
                    onPositiveClick = { viewModel.dismissEvent(event) }
                )
            }

            is MyMenuEvent.PrepareDailyBonusGacha -> {
                listener.onInfoClick()
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.OpenDailyBonusGacha -> {
                listener.openDailyBonusGacha(event.url, event.screenType)
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.OpenDailyBonusGachaRewardRetry -> {
                // The event is copied into remembered state and dismissed right away. The retry
                // dialog below then depends only on gachaRewardRetryDialog, not on the event list.
                gachaRewardRetryDialog.value = event
                viewModel.dismissEvent(event)
            }

            is MyMenuEvent.OpenDailyBonusGachaRewardErrorPopup -> {
                listener.showErrorPopup(event.networkName, event.creativeId)
                viewModel.dismissEvent(event)
            }
        }
    }

    // The dialog is composed while the held event reports hasUrl. Both buttons end by writing the
    // placeholder back into gachaRewardRetryDialog.
    if (gachaRewardRetryDialog.value.hasUrl) {
        RetryCmRewardDailyBonusDialog(
            onImpressionDialog = { },
            onClickCancelButton = {
                listener.onCancel()
                viewModel.dismissEvent(gachaRewardRetryDialog.value)
                gachaRewardRetryDialog.value = MyMenuEvent.OpenDailyBonusGachaRewardRetry("", DailyBonusGachaStatusScreenType.UNAVAILABLE, "", "")
            },
            onClickRetryButton = {
                listener.openDailyBonusGacha(
                    gachaRewardRetryDialog.value.url,
                    gachaRewardRetryDialog.value.screenType
                )
                viewModel.dismissEvent(gachaRewardRetryDialog.value)
                gachaRewardRetryDialog.value = MyMenuEvent.OpenDailyBonusGachaRewardRetry("", DailyBonusGachaStatusScreenType.UNAVAILABLE, "", "")
            },
        )
    }

    // The view receives the view model's methods as callbacks, so switch and gacha-event
    // interactions go straight to the view model, while navigation taps go to the listener.
    MyMenuView(
        state = uiState,
        listener = listener,
        onGachaEventClick = viewModel::onGachaEventClick,
        onPeriodicPurchaseChecked = viewModel::setShowPeriodicPurchaseConfirm,
        onVibrateChecked = viewModel::setVibrateOn,
        onChangeLoading = { viewModel.setLoading(it) },
        onFetchNewDailyBonus = { viewModel.fetchHasNewDailyBonus(it) },
        showLoading = false
    )

    // The loading overlay is emitted after the view while isLoading is true.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

/**
 * Lays out the screen title header above a LazyColumn. MyMenuViewContent is called with the state,
 * the listener and three of the callbacks, and it returns the LazyListScope block that fills the
 * list.
 */
@Composable
fun MyMenuView(
    state: MyMenuUiState,
    listener: MyMenuListener,
    onGachaEventClick: () -> Unit,
    onPeriodicPurchaseChecked: (Boolean) -> Unit,
    onVibrateChecked: (Boolean) -> Unit,
    onChangeLoading: (Boolean) -> Unit,
    onFetchNewDailyBonus: (Boolean) -> Unit,
    showLoading: Boolean,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(title = stringResource(R.string.mymenu))
        LazyColumn(
            content = MyMenuViewContent(state, listener, onGachaEventClick, onPeriodicPurchaseChecked, onVibrateChecked)
        )
    }
}

/**
 * Draws a full-width 11sp note in MangaText_02. The background is applied before the padding, so
 * the MangaBg_01 fill also covers the side, top and bottom margins.
 */
@Composable
fun MyMenuSectionAnnotationView(text: String) {
    LMText(
        modifier = Modifier
            .background(MangaBg_01)
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                end = dimensionResource(R.dimen.common_side_margin),
                top = dimensionResource(R.dimen.menu_message_margin_top),
                bottom = dimensionResource(R.dimen.menu_message_margin_bottom)
            )
            .fillMaxWidth(),
        text = text, color = MangaText_02, fontSize = 11.sp
    )
}

/**
 * Draws a generic list row: a title, an optional new badge, optional right-aligned newText, and a
 * trailing arrow or switch. A non-null onCheckedChange replaces the arrow with a MangaSwitch. A
 * null onClick still installs the debounced click handler, but the tap then does nothing.
 */
@Composable
fun MyMenuSectionContentView(
    modifier: Modifier = Modifier,
    title: String,
    newText: String? = null,
    showNewBadge: Boolean = false,
    switchChecked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // The click modifier comes before the padding, so the tap area includes the horizontal side
    // margins.
    Row(
        modifier = modifier
            .debouncingOnClick(onClick = { onClick?.invoke() })
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.menu_button_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LMText(
            text = title,
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.menu_list_button_title_text_size))
        )

        if (showNewBadge) {
            Spacer(modifier = Modifier.width(5.dp))
            Image(painter = painterResource(R.drawable.icon_newbadge_small), contentDescription = "icon new")
        }
        // The weighted inner row takes all the width left between the title and the trailing
        // element. Inside it, the weight(2f) spacer is the only weighted child, so it pushes
        // newText to the right edge. Long text is cut with an ellipsis instead of wrapping.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
        ) {
            Spacer(modifier = Modifier.weight(2f))
            newText?.let {
                LMText(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    text = newText,
                    color = MangaText_04,
                    fontSize = dpToSp(dimensionResource(R.dimen.notification_menu_new_text_size)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        if (onCheckedChange == null) {
            Image(painter = painterResource(R.drawable.mymenu_arrow), contentDescription = "icon arrow")
        } else {
            // enabled affects only the switch; the row's own click handler still fires when the
            // switch is disabled.
            MangaSwitch(
                checked = switchChecked,
                onCheckedChange = { onCheckedChange(it) },
                enabled = enabled,
            )
        }
    }
}

/**
 * Draws the profile-edit row, showing the user's image from imageUrl or a placeholder drawable
 * when it is null. Both images share the same circular clip and size. Here the click modifier
 * comes after the padding, so the side margins are not tappable, unlike MyMenuSectionContentView.
 */
@Composable
fun MyMenuSectionProfileView(
    imageUrl: String?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.menu_button_height))
            .debouncingOnClick(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LMText(
            text = stringResource(R.string.profile_edit_title),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.menu_list_button_title_text_size))
        )

        // The weighted spacer pushes the avatar and the arrow to the right end of the row.
        Spacer(modifier = Modifier.weight(2f))

        // A non-null imageUrl loads the remote image; when it is null, the bundled placeholder is
        // drawn in the same circular slot.
        imageUrl?.let {
            NetworkImage(
                imageUrl, modifier = Modifier
                    .size(dimensionResource(R.dimen.menu_profile_icon_size))
                    .clip(CircleShape)
            )
        } ?: Image(
            painter = painterResource(R.drawable.mymenu_profile_none_small),
            contentDescription = "icon arrow",
            modifier = Modifier
                .size(dimensionResource(R.dimen.menu_profile_icon_size))
                .clip(CircleShape),
        )

        Spacer(modifier = Modifier.width(12.dp))
        Image(painter = painterResource(R.drawable.mymenu_arrow), contentDescription = "icon arrow")
    }
}

/**
 * Draws a bold section heading on MangaBg_01, with its own side, top and bottom margin dimensions.
 * The background covers the padding because it is applied first.
 */
@Composable
fun MyMenuSectionTitleView(text: String) {
    LMText(
        modifier = Modifier
            .background(MangaBg_01)
            .padding(
                start = dimensionResource(R.dimen.menu_list_section_title_text_side_margin),
                top = dimensionResource(R.dimen.menu_list_section_title_text_top_margin),
                end = dimensionResource(R.dimen.menu_list_section_title_text_side_margin),
                bottom = dimensionResource(R.dimen.menu_list_section_title_text_bottom_margin)
            )
            .fillMaxWidth(),
        text = text, color = MangaText_07, fontSize = dpToSp(dimensionResource(R.dimen.menu_list_section_title_text_size)), fontWeight = FontWeight.Bold
    )
}
