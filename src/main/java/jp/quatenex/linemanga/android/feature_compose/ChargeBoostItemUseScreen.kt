/*
 * Renders a dialog-sized panel for spending boost items on a charge: how many items to use, the
 * remaining charge time that count would leave, and buttons to use, recommend or close.
 * ChargeBoostItemUseScreen reads ChargeBoostItemUseUiState from the view model and shows one of
 * four things in priority order: a pending event, a blocking message dialog, a loading box, or the
 * ChargeBoostItemUseView form. The stepper handlers write usingItemCount directly into
 * model.mutableUiState rather than calling a view-model method. The use button reports the chosen
 * count to the caller and then calls model.use(). Each event is handled once and dropped with
 * removeEvent, either when its dialog is closed or right after an error is passed on. The smaller
 * composables below only lay out text, images and buttons from their parameters and hold no state
 * of their own.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.alertTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.dialogBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.linkTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.flow.update

/**
 * Chooses what to show from the current state, in this order: the first queued event, then a
 * message from softDialogMessage, then a loading box while loading or using, and otherwise the
 * item-use form. onDismiss receives true or false when a use-result dialog closes, and always
 * false when a message dialog closes.
 */
@Composable
fun ChargeBoostItemUseScreen(
    model: ChargeBoostItemUseViewModel = viewModel(),
    onUseButtonClick: (usingItemCount: Int) -> Unit,
    onRecommendButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onDismiss: (canContinue: Boolean) -> Unit,
    onError: (throwable: Throwable) -> Unit,
) {
    // The initial value has loading = true, so the first frame shows the loading box before the
    // model emits its first state.
    val uiState by model.uiState.collectAsLifecycleState(ChargeBoostItemUseUiState(loading = true))

    // Picks at most one blocking message, and the order of the branches sets precedence, so a
    // charged product wins over every other flag. Because when stops at the first true condition,
    // notEnoughItem while not using yields null even if hasNoItem or notTargetProduct is also set,
    // and the screen falls through to the loading box or the form.
    val softDialogMessage: String? = when {
        // 充電ブースト中
        uiState.productIsCharged -> {
            // While a use request is in progress the second charged text is chosen, otherwise the
            // first.
            if (uiState.using) {
                R.string.charge_boost_item_product_is_charged2
            } else {
                R.string.charge_boost_item_product_is_charged
            }.let { stringResource(id = it) }
        }
        // アイテム不足
        uiState.notEnoughItem -> {
            // A lack of items blocks the screen only while a use is in progress.
            if (uiState.using) {
                stringResource(id = R.string.charge_boost_item_not_enough_item)
            } else {
                null
            }
        }
        // アイテムを所持していない
        uiState.hasNoItem -> {
            stringResource(id = R.string.charge_boost_item_has_no_item)
        }
        // ブーストの対象外商品
        uiState.notTargetProduct -> {
            stringResource(id = R.string.charge_boost_item_not_target_product)
        }
        else -> null
    }

    // 新しく追加されたイベントを一度だけ見る
    val event = uiState.events.firstOrNull()
    // An event outranks the message dialog and the form, so nothing else is drawn while any event
    // is queued. Only the head of the list is handled, and later events wait until removeEvent
    // drops this one.
    if (event != null) {
        when (event) {
            is ChargeBoostItemUseEvent.UseResult -> {
                // remember keeps this flag across recompositions at this position for as long as a
                // UseResult is being shown.
                val openDialog = remember { mutableStateOf(true) }

                // canContinue is true exactly when uiState.remainingChargeTime equals 0 at the
                // moment of closing. The event is removed afterwards, so the same result is not
                // shown again.
                fun dismiss() {
                    onDismiss.invoke(uiState.remainingChargeTime == 0)
                    model.removeEvent(event)
                }

                // The flag is forced back to true on every composition, so while this event stays
                // at the head of the list the dialog opens again, whatever the flag was set to in
                // between.
                openDialog.value = true

                // The result's boostedHours fills the count in the prefix text.
                val usingItemCount = event.boostedHours
                // This asks for the state at zero items.
                val remainingChargeTime =
                    uiState.remainingTimeStateAt(0)

                // The message is the prefix, then a remaining-time part chosen by the
                // RemainingChargeTimeState variant, then the suffix. For example, Other with hours
                // 2 and minutes 15 appends the hours text for 2 followed by the minutes text for
                // 15.
                val message = buildString {
                    append(
                        stringResource(
                            R.string.charge_boost_item_use_result_prefix,
                            usingItemCount
                        )
                    )
                    when (remainingChargeTime) {
                        is RemainingChargeTimeState.LessThanOneHour -> {
                            append(
                                stringResource(
                                    R.string.charge_boost_item_left_time_minutes,
                                    remainingChargeTime.minutes
                                )
                            )
                        }

                        RemainingChargeTimeState.LessThanOneMinute -> {
                            append(stringResource(R.string.charge_boost_item_left_time_less_than_1min))
                        }

                        is RemainingChargeTimeState.OnHour -> {
                            append(
                                stringResource(
                                    R.string.charge_boost_item_left_time_hours,
                                    remainingChargeTime.hours
                                )
                            )
                        }

                        is RemainingChargeTimeState.Other -> {
                            append(
                                stringResource(
                                    R.string.charge_boost_item_left_time_hours,
                                    remainingChargeTime.hours
                                )
                            )
                            append(
                                stringResource(
                                    R.string.charge_boost_item_left_time_minutes,
                                    remainingChargeTime.minutes
                                )
                            )
                        }

                        // Zero is rendered through the minutes template with 0, not through the
                        // separate zero text that RemainingChargeTime uses.
                        RemainingChargeTimeState.Zero -> {
                            append(stringResource(R.string.charge_boost_item_left_time_minutes, 0))
                        }
                    }
                    append(stringResource(R.string.charge_boost_item_use_result_suffix))
                }

                // Only the positive button ends this dialog, through dismiss(). The event is
                // removed there, not when the dialog first appears.
                DefaultDialog(
                    isOpen = openDialog,
                    positiveText = stringResource(R.string.lm_close),
                    message = message,
                    onPositiveClick = {
                        dismiss()
                    },
                )
            }

            is ChargeBoostItemUseEvent.Error -> {
                // Errors are not drawn here. The throwable goes to the caller and the event is
                // removed in the same composition, so the next event or the normal screen follows.
                onError(event.throwable)
                model.removeEvent(event)
            }
        }
    } else if (softDialogMessage != null) {
        // This uses the same pattern as the result dialog: the flag is reset to true on each
        // composition, so the message reappears for as long as softDialogMessage is non-null.
        val openDialog = remember { mutableStateOf(true) }
        openDialog.value = true

        val close = stringResource(R.string.lm_close)
        // Closing only calls onDismiss(false) and changes no model state, so the message stays as
        // long as the flags that chose it stay set.
        DefaultDialog(
            isOpen = openDialog,
            positiveText = close,
            message = softDialogMessage,
            onPositiveClick = {
                onDismiss(false)
            },
        )
    } else if (uiState.loading || uiState.using) {
        // This box is shown both while the first state loads and while a use request runs. Its
        // width matches the form's width resource, and its height is a fixed 400dp.
        Box(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.charge_boost_item_use_view_width))
                .height(400.dp),
            contentAlignment = Alignment.Center,
        ) {
            LoadingContent()
        }
    } else {
        val canBoostByFriendRecommend = uiState.canBoostByFriendRecommend
        val nextEpisodeIsPaidEpisode = uiState.nextEpisodeIsPaidEpisode
        // The stepper's upper bound comes from defaultUsingItemCount over the maximum usable count
        // and the remaining charge time. It is recomputed on each composition and again inside
        // onPlusClick from the live state.
        val clampedCeilHalfPriceHours =
            defaultUsingItemCount(uiState.maximumUsableItemCount, uiState.remainingChargeTime)
        // This holds the current selection from uiState.usingItemCount. The remaining-time preview
        // below is computed for that count, so the displayed time follows the stepper.
        val minimumUsingItemCount = uiState.usingItemCount
        val remainingChargeTime =
            uiState.remainingTimeStateAt(minimumUsingItemCount)

        // The view receives plain values and callbacks. Its use handler passes the count from this
        // composition's uiState to onUseButtonClick and only then calls model.use(), so the caller
        // sees the count as it was drawn.
        ChargeBoostItemUseView(
            clampedCeilHalfPriceHours = clampedCeilHalfPriceHours,
            usingItemCount = minimumUsingItemCount,
            remainingChargeTime = remainingChargeTime,
            canBoostByFriendRecommend = canBoostByFriendRecommend,
            nextEpisodeIsPaidEpisode = nextEpisodeIsPaidEpisode,
            onMinusClick = {
                if (model.mutableUiState.value.usingItemCount > 1) {
                    // This update runs only when the live count is above 1, so the minus path
                    // never takes the count below one item.
                    model.mutableUiState.update { state ->
                        state.copy(usingItemCount = model.mutableUiState.value.usingItemCount - 1)
                    }
                }
            },
            onPlusClick = {
                val current = model.mutableUiState.value
                if (model.mutableUiState.value.usingItemCount <
                    defaultUsingItemCount(current.maximumUsableItemCount, current.remainingChargeTime)
                ) {
                    // The count increments only while the live count is below the bound recomputed
                    // at click time, so a count equal to the bound stays put. With a bound of 3,
                    // presses go 1, 2, 3 and then stop.
                    model.mutableUiState.update { state ->
                        state.copy(usingItemCount = model.mutableUiState.value.usingItemCount + 1)
                    }
                }
            },
            onUseClick = {
                onUseButtonClick.invoke(uiState.usingItemCount)
                model.use()
            },
            onRecommendClick = onRecommendButtonClick,
            onCancelClick = onCancelButtonClick,
        )
    }
}

/**
 * Stacks the description, the optional stepper, the remaining time, the optional paid-episode
 * alert, and the use, recommend and close buttons in a fixed-width column. Each optional part has
 * an else spacer, so dimension resources set the vertical spacing in both layouts.
 */
@Composable
fun ChargeBoostItemUseView(
    clampedCeilHalfPriceHours: Int,
    usingItemCount: Int,
    remainingChargeTime: RemainingChargeTimeState,
    canBoostByFriendRecommend: Boolean,
    nextEpisodeIsPaidEpisode: Boolean,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    onUseClick: () -> Unit,
    onRecommendClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.charge_boost_item_use_view_width))
            .background(dialogBackgroundColor())
            .padding(top = dimensionResource(id = R.dimen.charge_boost_item_use_view_padding_top)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is formatted with the bound, not the current selection: with a bound of
        // 4 and 2 selected, it still shows 4.
        Description(usingCount = clampedCeilHalfPriceHours)

        // The stepper appears only when more than one item can be used. A bound of 1 or less shows
        // a spacer with its own height resource instead.
        if (clampedCeilHalfPriceHours > 1) {
            UsingItemCount(
                maximumUsableItemCount = clampedCeilHalfPriceHours,
                usingCount = usingItemCount,
                onMinusClick = onMinusClick,
                onPlusClick = onPlusClick,
            )
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_max1_space)))
        }

        RemainingChargeTime(remainingChargeTime)

        // The alert brings its own top and bottom spacing. Without it, a single time-bottom spacer
        // separates the time from the use button.
        if (nextEpisodeIsPaidEpisode) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_alert_top_space)))
            AlertNextEpisodeIsPaidOnly()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_alert_bottom_space)))
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_time_bottom_space)))
        }
        UseButton(onUseClick)

        // The recommend link appears only when canBoostByFriendRecommend is true. Either way, a
        // spacer comes before the close button.
        if (canBoostByFriendRecommend) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_recommend_top_space)))
            RecommendButton(onRecommendClick)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_recommend_bottom_space)))
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_cancel_top_space)))
        }

        CancelButton(onCancelClick)
    }
}

/**
 * Formats the description string with usingCount as its only argument. Font size and line height
 * come from dimension resources converted with dpToSp.
 */
@Composable
fun Description(usingCount: Int) {
    Text(
        text = stringResource(
            id = R.string.charge_boost_item_use_description,
            usingCount
        ),
        fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_description_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = dimensionResource(id = R.dimen.charge_boost_item_use_view_description_line_height).dpToSp(),
    )
}

/**
 * Draws a spacer, then a full-width row of minus image, count and plus image. Each image is
 * clickable only while its move is allowed: minus while usingCount is above 1, plus while it is
 * below maximumUsableItemCount. Otherwise the dimmed image gets a plain Modifier and taps do
 * nothing. The caller's handlers repeat these checks against live state.
 */
@Composable
fun UsingItemCount(
    maximumUsableItemCount: Int,
    usingCount: Int,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
) {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_count_top_space)))
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_count_height))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_count_space)))

        // clip comes before clickable so the press ripple is confined to corners rounded at 50
        // percent of the image size.
        val minusButtonMod = if (usingCount > 1) {
            Modifier
                .clip(RoundedCornerShape(50))
                .clickable {
                    onMinusClick.invoke()
                }
        } else {
            Modifier
        }
        Image(
            painter = painterResource(
                id = if (usingCount > 1) {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_minus_default
                } else {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_minus_dimmed
                }
            ),
            contentDescription = null,
            modifier = minusButtonMod,
        )

        // Equal weights on both sides centre the number between the two buttons, whatever its
        // digit count.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "$usingCount",
            modifier = Modifier
                .offset(
                    y = dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_font_yoffset)
                ),
            fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_font_size).dpToSp(),
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.weight(1f))

        val plusButtonMod = if (usingCount < maximumUsableItemCount) {
            Modifier
                .clip(RoundedCornerShape(50))
                .clickable {
                    onPlusClick.invoke()
                }
        } else {
            Modifier
        }

        Image(
            painter = painterResource(
                id = if (usingCount < maximumUsableItemCount) {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_plus_default
                } else {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_plus_dimmed
                }
            ),
            contentDescription = null,
            modifier = plusButtonMod,
        )

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_count_space)))
    }
}

/**
 * Builds one line of text. Zero gets its own whole string. Every other variant is prefix1 in
 * normal weight, then prefix2 and the time part in bold, then the suffix in normal weight. For
 * example, OnHour with hours 3 puts prefix2 and the hours text for 3 inside the bold span.
 */
@Composable
fun RemainingChargeTime(remainingChargeTime: RemainingChargeTimeState) {
    val message = buildAnnotatedString {
        if (remainingChargeTime == RemainingChargeTimeState.Zero) {
            append(stringResource(R.string.charge_boost_item_left_time_0))
        } else {
            append(stringResource(R.string.charge_boost_item_left_time_prefix1))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringResource(R.string.charge_boost_item_left_time_prefix2))

                when (remainingChargeTime) {
                    is RemainingChargeTimeState.OnHour -> {
                        append(
                            stringResource(
                                R.string.charge_boost_item_left_time_hours,
                                remainingChargeTime.hours
                            )
                        )
                    }

                    is RemainingChargeTimeState.LessThanOneHour -> {
                        append(
                            stringResource(
                                R.string.charge_boost_item_left_time_minutes,
                                remainingChargeTime.minutes
                            )
                        )
                    }

                    RemainingChargeTimeState.LessThanOneMinute -> {
                        append(stringResource(R.string.charge_boost_item_left_time_less_than_1min))
                    }

                    is RemainingChargeTimeState.Other -> {
                        append(
                            stringResource(
                                R.string.charge_boost_item_left_time_hours,
                                remainingChargeTime.hours
                            )
                        )
                        append(
                            stringResource(
                                R.string.charge_boost_item_left_time_minutes,
                                remainingChargeTime.minutes
                            )
                        )
                    }

                    // Zero never reaches this point, because the outer if handles it; this branch
                    // only makes the when cover that case.
                    RemainingChargeTimeState.Zero -> Unit
                }
            }

            append(stringResource(R.string.charge_boost_item_left_time_suffix))
        }
    }

    Text(
        text = message,
        fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_time_font_size).dpToSp(),
    )
}

/**
 * Shows the paid-only message in bold alert colour. ChargeBoostItemUseView places it between the
 * remaining time and the use button when nextEpisodeIsPaidEpisode is true.
 */
@Composable
fun AlertNextEpisodeIsPaidOnly() {
    Text(
        text = stringResource(id = R.string.charge_boost_item_next_episode_is_paid_only),
        color = alertTextColor(),
        fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_alert_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}

/**
 * A full-width debounced button with horizontal padding from a dimension resource and 2dp corners.
 * onClick is handed to DebouncingButton unchanged.
 */
@Composable
fun UseButton(onClick: () -> Unit) {
    DebouncingButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.charge_boost_item_use_view_use_button_height))
            .padding(horizontal = dimensionResource(id = R.dimen.charge_boost_item_use_view_use_button_h_padding)),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MangaBg_30,
            contentColor = MangaText_12,
        ),
        shape = RoundedCornerShape(2.dp),
    ) {
        Text(text = stringResource(id = R.string.charge_boost_item_use_use_button_text))
    }
}

@Composable
fun RecommendButton(onClick: () -> Unit) {
    // This button is a clickable Row rather than a DebouncingButton, so clicks are routed through
    // DebounceClick.instance instead of calling onClick directly.
    val mod = Modifier.clickable(onClick = {
        DebounceClick.instance.debounce { onClick.invoke() }
    })

    Row(
        modifier = mod,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(id = R.string.charge_boost_item_recommend_button_text),
            color = linkTextColor(),
            fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_recommend_button_font_size).dpToSp()
        )

        // The negative x offset pulls the chevron toward the label, and the positive y offset
        // lowers it slightly.
        Image(
            painter = painterResource(id = R.drawable.ic_icon_aos_text_button_chevron),
            contentDescription = null,
            modifier = Modifier.offset((-1.5).dp, 0.5.dp),
        )
    }
}

/**
 * The close button reuses the shared lm_close label. Unlike UseButton, it has no horizontal
 * padding and no explicit shape.
 */
@Composable
fun CancelButton(onClick: () -> Unit) {
    DebouncingButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.charge_boost_item_use_view_cancel_button_height)),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MangaBg_31,
            contentColor = linkTextColor(),
        )
    ) {
        Text(text = stringResource(id = R.string.lm_close))
    }
}
