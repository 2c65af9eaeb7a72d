/*
 * Renders a settings-style "my menu" screen in Jetpack Compose. MyMenuScreen collects the view
 * model's uiState into Compose State and handles one queued event at a time by forwarding it to
 * the listener or onError and then asking the view model to remove it. It then hands the current
 * state to MyMenuView, which lays out a lazy list made of a coin header, a charge boost summary,
 * section titles, rows and annotations. Row taps go straight to MyMenuListener methods. The two
 * switch rows call back into MyMenuScreen, which writes the preference and then copies the new
 * value into the view model's mutable state so the switch redraws with it.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.accent
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundSecondary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textAlert
import jp.quatenex.linemanga.android.ui_core.compose.colors.textPrimary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textSecondary
import jp.quatenex.linemanga.android.ui_core.compose.colors.textTertiary
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateLifecycleAware
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import jp.quatenex.linemanga.android.ui_core.ext.isAnyoneAndroidDevice
import jp.quatenex.linemanga.android.ui_core.extensions.toStringFormat
import kotlinx.coroutines.flow.update

/**
 * Wires the view model to the stateless MyMenuView. Event handling, preference writes and state
 * updates stay here, so MyMenuView only reads state and reports clicks.
 */
@Composable
fun MyMenuScreen(
    viewModel: MyMenuViewModel,
    listener: MyMenuListener,
    onError: (Throwable) -> Unit,
) {
    // MyMenuUiState() is the initial value until uiState emits, so the first frame is drawn from a
    // default-constructed state.
    val uiStateFlow = viewModel.uiState.collectAsStateLifecycleAware(MyMenuUiState())
    // The delegate and the uiStateFlow.value reads further down both read the same State object,
    // so in one composition they see the same snapshot.
    val uiState by uiStateFlow
    // Only the oldest pending event is handled per composition; it is removed once consumed.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is MyMenuEvent.Error -> {
                // The error goes to the caller before the removal request. Removing it keeps the
                // same event from being dispatched again when this function recomposes for another
                // reason. A second queued event is handled only after a state without this one
                // arrives.
                onError(event.throwable)
                viewModel.removeEvent(event = event)
            }

            is MyMenuEvent.UpdateMyMenuNewBadge -> {
                // A badge update is answered by asking the listener to refresh. The event carries
                // no data of its own.
                listener.onRefresh()
                viewModel.removeEvent(event = event)
            }

            is MyMenuEvent.AddOfficialLineFriend -> {
                // Only the event's result is forwarded. The listener decides what to do with it.
                listener.onOfficialLineFriendAdded(event.result)
                viewModel.removeEvent(event = event)
            }
        }
    }
    // Each switch callback writes through prefUtils first and then updates mutableUiState.
    // MutableStateFlow.update applies the copy to the latest value in a compare-and-set loop, so
    // fields changed in the meantime are kept. Without the state update the switch would keep
    // showing the old value until something else reloaded the state.
    MyMenuView(
        state = uiStateFlow.value,
        listener = listener,
        onPeriodicPurchaseChecked = { checked ->
            viewModel.prefUtils.setShowPeriodicPurchaseConfirm(checked)
            viewModel.mutableUiState.update { it.copy(showPeriodicPurchaseConfirm = checked) }
        },
        onOpenViewerChecked = { checked ->
            viewModel.prefUtils.setOpenViewerAfterBookPurchase(checked)
            viewModel.mutableUiState.update { it.copy(needOpenViewerAfterPurchase = checked) }
        },
    )
    // The menu stays composed while loading. LoadingContent is emitted after it as a sibling in
    // whatever parent hosts this screen.
    if (uiStateFlow.value.isLoading) {
        LoadingContent()
    }
}

/**
 * Stateless list of the whole menu. Every value comes from state, and every action goes out
 * through listener or the two switch callbacks. The order of item blocks is the on-screen order.
 * No item passes a key, so items are tracked by position, and the two conditional rows shift the
 * positions of everything below them when they appear or disappear.
 */
@Composable
fun MyMenuView(
    state: MyMenuUiState,
    listener: MyMenuListener,
    onPeriodicPurchaseChecked: (Boolean) -> Unit,
    onOpenViewerChecked: (Boolean) -> Unit,
) {
    // Read only for the device check that decides whether the review row is added.
    val context = LocalContext.current
    Column {
        // The header sits outside the LazyColumn, so it stays fixed while the list scrolls beneath
        // it.
        SimpleHeader(stringResource(R.string.mymenu))
        LazyColumn {
            item {
                // The coin header scrolls with the list because it is the first lazy item rather
                // than part of the fixed header.
                MyMenuHeaderView(
                    state = state,
                    listener = listener,
                )
            }
            item {
                // The charge boost summary follows the header and ends with its own divider before
                // the first section title.
                ChargeBoostItemView(
                    state = state,
                    listener = listener,
                )
            }
            // Each section is a title item followed by row items. Rows that pass
            // shouldDisplayNewMark show the small new badge after their title.
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_coin)) }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_purchased_books),
                    shouldDisplayNewMark = state.hasNewPurchasedBook,
                    onClick = { listener.onPurchaseHistoryClick() },
                )
            }
            item {
                // The gift box badge is driven by showPresentBadge, unlike the other rows, whose
                // flags use a hasNew prefix.
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_gift_box),
                    shouldDisplayNewMark = state.showPresentBadge,
                    onClick = { listener.onGiftBoxClick() },
                )
            }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_account)) }
            item {
                // The profile row has its own composable, because it shows an avatar image between
                // the spacer and the arrow.
                MyMenuSectionProfileView(
                    profileImageUrl = state.profileImageUrl,
                    onClick = { listener.onEditProfileClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_account_setting),
                    onClick = { listener.onAccountClick() },
                )
            }
            // This annotation is a separate lazy item that follows the account setting row, with
            // the secondary background, so it reads as a note under that row.
            item { MyMenuSectionAnnotationView(title = stringResource(R.string.mymenu_account_annotation)) }
            // The row is added only when linkedAccount is non-null. The linked account value
            // itself is not used by the row.
            state.linkedAccount?.let {
                item {
                    MyMenuSectionContentView(
                        title = stringResource(R.string.mymenu_add_official_line_friend),
                        onClick = { listener.onAddOfficialLineFriendClick() },
                    )
                }
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_notification_setting),
                    onClick = { listener.onNotificationsClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_mail_setting),
                    onClick = { listener.onMailSettingClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_news),
                    shouldDisplayNewMark = state.hasNewNews,
                    onClick = { listener.onNewsClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_campaign),
                    shouldDisplayNewMark = state.hasNewCampaign,
                    onClick = { listener.onCampaignClick() },
                )
            }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_viewer)) }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_viewer_setting),
                    shouldDisplayNewMark = state.hasNewViewerSetting,
                    onClick = { listener.onViewerSettingClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_download_setting),
                    shouldDisplayNewMark = state.hasNewDownloadSetting,
                    onClick = { listener.onDownloadSettingClick() },
                )
            }
            item {
                // Passing onCheckedChange turns the row into a switch row. With no onClick, the
                // row itself is not clickable and only the switch changes the value.
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_open_viewer_after_book_purchase),
                    isChecked = state.needOpenViewerAfterPurchase,
                    onCheckedChange = onOpenViewerChecked,
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_reading_history),
                    shouldDisplayNewMark = state.hasNewReadingHistory,
                    onClick = { listener.onReadingHistoryClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_clear_cache),
                    onClick = { listener.onClearCacheClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_storage_setting),
                    onClick = { listener.onStorageSettingClick() },
                )
            }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_purchase_setting)) }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_subscription),
                    shouldDisplayNewMark = state.hasNewSubscription,
                    onClick = { listener.onSubscriptionClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_payment_method),
                    onClick = { listener.onPaymentMethodClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_periodic_purchase),
                    shouldDisplayNewMark = state.hasNewPeriodicPurchase,
                    onClick = { listener.onPeriodicPurchaseClick() },
                )
            }
            item {
                // This is the second switch row, backed by showPeriodicPurchaseConfirm. It reports
                // through onPeriodicPurchaseChecked, which MyMenuScreen persists and mirrors into
                // state.
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_periodic_purchase_confirm),
                    isChecked = state.showPeriodicPurchaseConfirm,
                    onCheckedChange = onPeriodicPurchaseChecked,
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_restore_purchase),
                    onClick = { listener.onRestorePurchaseClick() },
                )
            }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_support)) }
            // The review row is left out whenever isAnyoneAndroidDevice returns true for this
            // context. The help row then follows the support title directly.
            if (!context.isAnyoneAndroidDevice()) {
                item {
                    MyMenuSectionContentView(
                        title = stringResource(R.string.mymenu_review_app),
                        onClick = { listener.onReviewClick() },
                    )
                }
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_help),
                    onClick = { listener.onHelpClick() },
                )
            }
            item { MyMenuSectionAnnotationView(title = stringResource(R.string.mymenu_support_annotation)) }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_about)) }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_terms),
                    onClick = { listener.onTermsClick() },
                )
            }
            item {
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_privacy_policy),
                    onClick = { listener.onPrivacyClick() },
                )
            }
            item { MyMenuSectionTitleView(title = stringResource(R.string.mymenu_section_other)) }
            item {
                // appVersionName is shown as a one-line subtitle pushed to the right edge,
                // ellipsized if it does not fit. If it is null, no subtitle text is drawn.
                MyMenuSectionContentView(
                    title = stringResource(R.string.mymenu_app_info),
                    subtitle = state.appVersionName,
                    onClick = { listener.onAppInfoClick() },
                )
            }
            // This footer annotation is the last lazy item, so it marks the end of the scrollable
            // list.
            item { MyMenuSectionAnnotationView(title = stringResource(R.string.mymenu_footer_annotation)) }
        }
    }
}

/**
 * Coin header with the total coin count on top, then a purchased and bonus breakdown split by a
 * thin divider. Below that are two pill buttons and a bottom divider. Null coin data falls back to
 * the coin_no_info string in every value slot.
 */
@Composable
fun MyMenuHeaderView(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    // One dimension serves as both the coin icon size and the total's font size, so the icon
    // matches the height of the number next to it.
    val coinValueTextSize = dimensionResource(R.dimen.menu_header_coin_value_text_size)

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.menu_header_margin_top)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier.size(coinValueTextSize),
                painter = painterResource(id = R.drawable.icon_coin_w_large),
                contentDescription = "coin icon"
            )
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.menu_header_coin_icon_margin_right))
            )
            // If coin or totalCoin is null, the safe-call chain yields null and the placeholder
            // string is shown instead.
            Text(
                text = state.coin?.totalCoin?.toStringFormat() ?: stringResource(R.string.coin_no_info),
                color = textPrimary,
                fontSize = coinValueTextSize.toSp(),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.menu_header_coin_info_margin_top))
        )
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The purchased and bonus columns share menu_coin_side_content_width, so the divider
            // between them sits centered. The purchased column has no click handler.
            Column(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.menu_coin_side_content_width)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.coin_purchased),
                    color = textPrimary,
                    fontSize = dimensionResource(R.dimen.menu_header_coin_info_text_size)
                        .toSp(),
                )
                Text(
                    text = state.coin?.paidCoin?.toStringFormat() ?: stringResource(R.string.coin_no_info),
                    color = textPrimary,
                    fontWeight = FontWeight.Bold,
                    fontSize = dimensionResource(R.dimen.menu_header_coin_detail_value_text_size).toSp(),
                )
            }
            // A fixed 40 dp by 0.5 dp divider, independent of the dimension resources used around
            // it.
            MangaDivider(
                modifier = Modifier
                    .height(Dp(40f))
                    .width(Dp(0.5f))
            )
            // Only the bonus column is clickable. The click modifier is on the whole column, so
            // tapping the label, value, chevron or expiry hint all reach onBonusCoinClick.
            Column(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.menu_coin_side_content_width))
                    .debouncingOnClick({
                        listener.onBonusCoinClick()
                    }, true),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.bonus_coin),
                    color = textPrimary,
                    fontSize = dimensionResource(R.dimen.menu_header_coin_info_text_size)
                        .toSp(),
                )
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.coin?.bonusCoin?.toStringFormat() ?: stringResource(R.string.coin_no_info),
                        color = textPrimary,
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(R.dimen.menu_header_coin_detail_value_text_size).toSp(),
                    )
                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.menu_bonus_coin_arrow_margin))
                    )
                    Image(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.menu_icon_text_button_chevron_height))
                            .width(dimensionResource(R.dimen.menu_icon_text_button_chevron_width)),
                        painter = painterResource(id = R.drawable.icon_text_button_chevron_menu),
                        contentDescription = "chevron menu"
                    )
                }
                // The comparison with true is needed because the flag is reached through a
                // nullable coin. A null coin or a null flag both hide the expiry hint.
                if (state.coin?.isExpiredCoinSoon == true) {
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.menu_bonus_coin_expire_hint_icon_margin))
                    )
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.menu_icon_alert_size)),
                            painter = painterResource(id = R.drawable.icon_coinshop_alarm),
                            contentDescription = "icon alarm"
                        )
                        Spacer(
                            modifier = Modifier
                                .width(dimensionResource(R.dimen.menu_bonus_coin_arrow_margin))
                        )
                        Text(
                            text = stringResource(R.string.mymenu_bonus_coin_limit_hint),
                            color = textAlert,
                            fontSize = dimensionResource(R.dimen.menu_header_coin_expire_hint_text_size)
                                .toSp()
                        )
                    }
                }
            }

        }
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.menu_coin_btn_vertical_margin))
        )
        // The button row has no fillMaxWidth and starts its children at the left. It is centered
        // by the enclosing column's horizontal alignment.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // RoundedCornerShape(50) is a 50 percent corner radius, so with this fixed height each
            // button is drawn as a pill.
            DebouncingButton(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.menu_coin_side_btn_width))
                    .height(dimensionResource(R.dimen.menu_header_button_height)),
                onClick = { listener.onCoinHistoryClick() },
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = accent),
            ) {
                Text(
                    text = stringResource(R.string.mymenu_coin_history),
                    fontWeight = FontWeight.Bold,
                )
            }
            // A fixed 9 dp gap sits between the two equally sized buttons.
            Spacer(modifier = Modifier.width(Dp(9f)))
            DebouncingButton(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.menu_coin_side_btn_width))
                    .height(dimensionResource(R.dimen.menu_header_button_height)),
                onClick = { listener.onCoinClick() },
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = accent),
            ) {
                // Only the label depends on isCoinSaleActive; the click goes to
                // onCoinClick in both cases.
                Text(
                    text = if (state.isCoinSaleActive) {
                        stringResource(R.string.mymenu_coin_sale)
                    } else {
                        stringResource(R.string.mymenu_purchase_coin)
                    },
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.menu_header_margin_bottom)))
        // The bottom divider is inset by the common side margin on both sides.
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}

/**
 * Section heading on the secondary background. The background is applied before the padding, so
 * the padded area is filled as well, and fillMaxWidth stretches it across the list.
 */
@Composable
fun MyMenuSectionTitleView(title: String) {
    Text(
        text = title,
        color = textPrimary,
        fontWeight = FontWeight.Bold,
        fontSize = dimensionResource(R.dimen.menu_list_section_title_text_size).toSp(),
        modifier = Modifier
            .background(backgroundSecondary)
            .padding(
                start = dimensionResource(R.dimen.menu_list_section_title_text_side_margin),
                end = dimensionResource(R.dimen.menu_list_section_title_text_side_margin),
                top = dimensionResource(R.dimen.menu_list_section_title_text_top_margin),
                bottom = dimensionResource(R.dimen.menu_list_section_title_text_bottom_margin),
            )
            .fillMaxWidth()
    )
}

/**
 * Note text on the same secondary background as the section titles. Its 11 sp size is a fixed
 * value, not a dimension resource.
 */
@Composable
fun MyMenuSectionAnnotationView(title: String) {
    Text(
        text = title,
        color = textSecondary,
        fontSize = 11.sp,
        modifier = Modifier
            .background(backgroundSecondary)
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                end = dimensionResource(R.dimen.common_side_margin),
                top = dimensionResource(R.dimen.menu_message_margin_top),
                bottom = dimensionResource(R.dimen.menu_message_margin_bottom),
            )
            .fillMaxWidth()
    )
}

/**
 * The generic menu row. onClick makes it tappable, onCheckedChange swaps the trailing arrow for a
 * switch, subtitle adds right-aligned text, and shouldDisplayNewMark adds a badge after the title.
 * A row given both onClick and onCheckedChange would be tappable and also show a switch.
 */
@Composable
fun MyMenuSectionContentView(
    title: String,
    subtitle: String? = null,
    shouldDisplayNewMark: Boolean = false,
    isChecked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    isSwitchEnabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The click modifier comes before the padding, so the tappable area spans the full row
    // including its side margins. onClick != null is passed as the second argument, so rows
    // without a handler get false there.
    Row(
        modifier = Modifier
            .debouncingOnClick({ onClick?.invoke() }, onClick != null)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.menu_button_height))
        ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = title,
            color = textPrimary,
            fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size)
                .toSp(),
        )
        // The badge follows the title with a 5 dp gap, before the flexible spacer, so it stays
        // attached to the text.
        if (shouldDisplayNewMark) {
            Spacer(
                modifier = Modifier.width(Dp(5f))
            )
            Image(
                painter = painterResource(id = R.drawable.icon_newbadge_small) ,
                contentDescription = "icon new"
            )
        }
        // This spacer is the only weighted child, so it takes all leftover width whatever the
        // weight value. That pushes the subtitle and the arrow or switch to the right edge.
        Spacer(
            modifier = Modifier.weight(2f)
        )
        // The subtitle is limited to one line with an ellipsis, and 12 dp of padding on each side
        // keeps it off the spacer and the trailing icon.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = textTertiary,
                modifier = Modifier.padding(horizontal = Dp(12f)),
                fontSize = dimensionResource(R.dimen.notification_menu_new_text_size)
                    .toSp(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Rows with a switch callback show a switch instead of the arrow.
        if (onCheckedChange == null) {
            // With no switch callback the row ends in the arrow image, even when onClick is null.
            Image(
                painter = painterResource(id = R.drawable.mymenu_arrow) ,
                contentDescription = "icon arrow"
            )
        } else {
            // isSwitchEnabled defaults to true and is never overridden by the calls shown here, so
            // both switches are always enabled.
            MangaSwitch(
                checked = isChecked,
                onCheckedChange = { onCheckedChange(it) },
                enabled = isSwitchEnabled,
            )
        }
    }
}

/**
 * Profile row laid out like the content rows, but with an avatar before the arrow. Here the click
 * modifier comes after the padding and size, so the tappable area excludes the side margins,
 * unlike MyMenuSectionContentView.
 */
@Composable
fun MyMenuSectionProfileView(
    profileImageUrl: String? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.menu_button_height))
            .debouncingOnClick({ onClick() }, true),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(R.string.edit_profile),
            color = textPrimary,
            fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size)
                .toSp(),
        )
        Spacer(
            modifier = Modifier.weight(2f)
        )
        // One shared modifier gives the placeholder and the loaded image the same size and
        // circular clip.
        val imageModifier = Modifier
            .size(dimensionResource(R.dimen.menu_profile_icon_size))
            .clip(CircleShape)
        // Only a null URL shows the bundled placeholder. Any non-null string, even an empty one,
        // is handed to NetworkImage.
        if (profileImageUrl == null) {
            Image(
                modifier = imageModifier,
                painter = painterResource(id = R.drawable.mymenu_profile_none_small) ,
                contentDescription = "icon arrow"
            )
        } else {
            NetworkImage(
                url = profileImageUrl,
                modifier = imageModifier
            )
        }
        Spacer(
            modifier = Modifier.width(Dp(12f))
        )
        // The trailing arrow sits 12 dp after the avatar and is drawn whether or not an image URL
        // is present.
        Image(
            painter = painterResource(id = R.drawable.mymenu_arrow) ,
            contentDescription = "icon arrow"
        )
    }
}

/**
 * Charge boost summary with a label, a tappable row with the item count and a tinted chevron, and
 * an expiry hint shown only when some item is nearly expired. It finishes with bottom padding and
 * a full-width divider.
 */
@Composable
fun ChargeBoostItemView(
    state: MyMenuUiState,
    listener: MyMenuListener
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.menu_charge_boost_padding_top)))
        Text(
            text = stringResource(R.string.charge_boost_item),
            color = textPrimary,
            fontSize = dimensionResource(R.dimen.menu_charge_boost_item_label_text_size).toSp(),
        )
        // Only this row is clickable, not the label above it. The 16 dp padding comes after the
        // click modifier, so it falls inside the tappable area.
        Row(
            modifier = Modifier
                .debouncingOnClick({ listener.onChargeBoostItemClick() }, true)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(dimensionResource(R.dimen.ic_charge_boost_item_size)),
                painter = painterResource(id = R.drawable.ic_icon_charge_boost),
                contentDescription = "ic_icon_charge_boost"
            )
            Spacer(modifier = Modifier.width(4.dp))
            // A null summary or item count shows the same coin_no_info placeholder the coin header
            // uses.
            Text(
                text = state.chargeBoostItemSummary?.itemCount?.toStringFormat() ?: stringResource(
                    R.string.coin_no_info
                ),
                color = textPrimary,
                fontSize = dimensionResource(R.dimen.charge_boost_item_count_text_size).toSp(),
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The chevron drawable is tinted with the accent color through a ColorFilter rather
            // than using its own colors.
            Image(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.menu_charge_boost_item_arrow_height))
                    .width(dimensionResource(R.dimen.menu_charge_boost_item_arrow_width)),
                painter = painterResource(id = R.drawable.ic_icon_charge_boost_item_chevron_with_spacing),
                contentDescription = "chevron menu",
                colorFilter = ColorFilter.tint(accent)
            )
        }
        // A null summary counts as no nearly expired items. The spacer under the hint is added
        // only in this branch, so the column is shorter when there is no hint.
        if (state.chargeBoostItemSummary?.hasNearlyExpiredItem == true) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.menu_icon_alert_size)),
                    painter = painterResource(id = R.drawable.icon_coinshop_alarm),
                    contentDescription = "icon alarm",
                )
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.menu_charge_boost_item_expiration_icon_margin))
                )
                Text(
                    text = stringResource(R.string.mymenu_charge_boost_item_limit_hint),
                    color = textAlert,
                    fontSize = dimensionResource(R.dimen.menu_header_coin_expire_hint_text_size)
                        .toSp()
                )
            }
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.menu_bonus_coin_expire_hint_icon_margin))
            )
        }
        // The bottom padding and divider are always drawn, so the list keeps the same separator
        // between this block and the first section title.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.menu_charge_boost_padding_bottom))
        )
        MangaDivider()
    }
}
