/*
 * Shows a charge-boost item dialog whose content comes from the state flow of
 * ChargeBoostItemUseViewModel. The screen composable collects that state and picks one of four
 * outcomes in priority order: a pending event, an error message dialog, a loading spinner or the
 * item-selection view. The selection view is built from small stateless composables that take
 * counts, a RemainingChargeTimeState and click lambdas, so every change goes back through the view
 * model (changeItemCount, use, removeEvent) and returns as new state. Events are handled one at a
 * time from the head of the list, and each must be removed through removeEvent before the next
 * event or the regular content can show. Results leave the screen through the caller's callbacks:
 * onDismiss says whether items were used, and onError passes failures on.
 */
package jp.quatenex.linemanga.android.feature_product_detail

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaNoteText
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlin.collections.firstOrNull
import kotlin.math.min

/**
 * Entry composable: the caller supplies the outcome callbacks, and the view model defaults to the
 * one scoped by viewModel(). The screen holds no state except the dialog-open flags and rebuilds
 * its whole output from the collected state on every recomposition.
 */
@Composable
fun ChargeBoostItemUseScreen(
    model: ChargeBoostItemUseViewModel = viewModel(),
    onUseButtonClick: (itemCount: Int) -> Unit,
    onRecommendButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onDismiss: (isItemUsed: Boolean) -> Unit,
    onError: (Throwable?) -> Unit,
) {
    // The initial value has loading set, so the loading branch below shows a spinner until the
    // view model first emits, instead of the selection view with default counts.
    val state by model.uiState.collectAsStateWithLifecycle(
        ChargeBoostItemUseUiState(
            loading = true,
        )
    )

    // Only the first queued event is handled in each composition; later events wait until this one
    // is removed and the state is emitted again.
    val event = state.events.firstOrNull()
    if (event != null) {
        when (event) {
            is ChargeBoostItemUseEvent.Error -> {
                // Reports the failure and removes the event during composition, so the next
                // emitted state no longer holds it and the screen moves on to the next event or
                // the regular content.
                onError(event.throwable)
                model.removeEvent(event)
            }
            is ChargeBoostItemUseEvent.UseResult -> {
                // Remembered at this composition position, so the dialog's open flag survives
                // recompositions while this event stays at the head of the list.
                val isShowingDialog = remember { mutableStateOf(true) }
                // A 1 dp box is emitted next to the dialog, giving this branch a minimal piece of
                // layout of its own.
                Box(
                    modifier = Modifier.size(1.dp),
                )
                // Send analytics
                LaunchedEffect(event) {
                    // Keyed on the event, so the log is written once per result event however
                    // often the screen recomposes. The same four values go to both analytics back
                    // ends, with the key given first in one builder and last in the other.
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                    paramBuilder.add("MANGACS-2663:boostedHours", event.boostedHours)
                    paramBuilder.add("MANGACS-2663:remainingChargeTime", state.remainingChargeTime)
                    paramBuilder.add("MANGACS-2663:maximumUsableItemCount", state.maximumUsableItemCount)
                    paramBuilder.add("MANGACS-2663:usingItemCount", state.usingItemCount)
                    LineAnalyticsUtil.logDevLog(paramBuilder.params)
                    WebtoonAnalytics.logDevLog {
                        add(event.boostedHours, "MANGACS-2663:boostedHours")
                        add(state.remainingChargeTime, "MANGACS-2663:remainingChargeTime")
                        add(state.maximumUsableItemCount, "MANGACS-2663:maximumUsableItemCount")
                        add(state.usingItemCount, "MANGACS-2663:usingItemCount")
                    }
                }

                // Asks the state for its time bucket with an item count of 0, while the selection
                // view passes usingItemCount; the result forms the middle part of the message.
                val remainingChargeTimeState = state.remainingChargeTimeState(itemCount = 0)
                // The message is the prefix formatted with the boosted hours, then the
                // remaining-time part, then the suffix. For example, an Other state with hours 2
                // and minutes 15 appends the hours text for 2 followed by the minutes text for 15.
                val message = buildString {
                    append(
                        stringResource(R.string.charge_boost_item_use_result_prefix, event.boostedHours)
                    )

                    when (remainingChargeTimeState) {
                        RemainingChargeTimeState.Zero -> {
                            // Zero uses the minutes template with 0 here, not the separate
                            // left_time_0 text that RemainingChargeTime uses.
                            append(stringResource(R.string.charge_boost_item_left_time_minutes, 0))
                        }
                        RemainingChargeTimeState.LessThanOneMinute -> {
                            append(stringResource(R.string.charge_boost_item_left_time_less_than_1min))
                        }
                        is RemainingChargeTimeState.LessThanOneHour -> {
                            append(stringResource(R.string.charge_boost_item_left_time_minutes, remainingChargeTimeState.minutes))
                        }
                        is RemainingChargeTimeState.OnHour -> {
                            // OnHour carries only hours, so no minutes part is appended.
                            append(stringResource(R.string.charge_boost_item_left_time_hours, remainingChargeTimeState.hours))
                        }
                        is RemainingChargeTimeState.Other -> {
                            append(stringResource(R.string.charge_boost_item_left_time_hours, remainingChargeTimeState.hours))
                            append(stringResource(R.string.charge_boost_item_left_time_minutes, remainingChargeTimeState.minutes))
                        }
                    }
                    append(stringResource(R.string.charge_boost_item_use_result_suffix))
                }
                val buttonText = stringResource(id = R.string.lm_close)
                // Closing removes the event first and then calls onDismiss(true), telling the
                // caller that items were used.
                DefaultDialog(
                    isOpen = isShowingDialog,
                    message = message,
                    positiveText = buttonText,
                    onPositiveClick = {
                        model.removeEvent(event)
                        onDismiss(true)
                    },
                )
            }
        }
    } else {
        // The first matching condition wins, so productIsCharged outranks the rest. A
        // notEnoughItem state with no use in progress yields null without checking hasNoItem or
        // notTargetProduct. For example, notEnoughItem true, using false and hasNoItem true shows
        // no error dialog.
        val error = when {
            state.productIsCharged -> {
                // The charged message depends on whether a use request is running.
                if (!state.using) {
                    stringResource(R.string.charge_boost_item_product_is_charged)
                } else {
                    stringResource(R.string.charge_boost_item_product_is_charged2)
                }
            }
            // The not-enough message appears only while a use request is running.
            state.notEnoughItem -> {
                if (!state.using) null else stringResource(R.string.charge_boost_item_not_enough_item)
            }
            state.hasNoItem -> {
                stringResource(R.string.charge_boost_item_has_no_item)
            }
            state.notTargetProduct -> {
                stringResource(R.string.charge_boost_item_not_target_product)
            }
            else -> null
        }

        if (error != null) {
            val isShowingDialog = remember { mutableStateOf(true) }
            // Set back to true on every composition of this branch, so the dialog is open in every
            // composition where an error is present.
            isShowingDialog.value = true
            // Closing only calls onDismiss(false) and removes nothing from the state; clearing the
            // error conditions is left to the view model.
            DefaultDialog(
                isOpen = isShowingDialog,
                message = error,
                positiveText = stringResource(R.string.lm_close),
                onPositiveClick = {
                    onDismiss(false)
                },
            )
        } else if (state.loading || state.using) {
            // While loading or while a use request runs, a spinner fills a box as wide as the
            // selection view and a fixed 400 dp tall. Errors are checked first, so an error still
            // shows during using; for example, productIsCharged while using shows the second
            // charged message.
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.charge_boost_item_use_view_width))
                    .height(400.dp),
            ) {
                LoadingContent()
            }
        } else {
            // Rounds remainingChargeTime up to whole hours: 3600 gives 1, 3601 gives 2 and 0 gives
            // 0. The count offered is the lower of this and maximumUsableItemCount, so a maximum
            // of 5 with 7200 remaining gives 2.
            val maxItemCount = (state.remainingChargeTime + 3599) / 3600 // (60 * 60 - 1) to hour
            // The decrease and increase controls step the count by one through the view model. The
            // use button first reports the count shown in the current state and then calls use.
            ChargeBoostItemUseView(
                maxUsableItemCount = min(state.maximumUsableItemCount, maxItemCount),
                usingItemCount = state.usingItemCount,
                decideItemCount = state.dailyMaximumUsableItemCount,
                inPossessionItemCount = state.inPossessionItemCount,
                remainingChargeTimeState = state.remainingChargeTimeState(
                    itemCount = state.usingItemCount,
                ),
                canBoostByFriendRecommend = state.canBoostByFriendRecommend,
                nextEpisodeIsPaidEpisode = state.nextEpisodeIsPaidEpisode,
                onDecreaseClicked = { model.changeItemCount(-1) },
                onIncreaseClicked = { model.changeItemCount(1) },
                onMaxButtonClicked = {
                    onUseButtonClick(state.usingItemCount)
                    model.use()
                },
                onRecommendButtonClick = onRecommendButtonClick,
                onCancelButtonClick = onCancelButtonClick,
            )
        }
    }
}

/**
 * Stateless selection layout in a fixed-width column: description, owned count, optional stepper,
 * remaining time, optional paid-episode alert, use button, optional recommend link and cancel
 * button. All values and callbacks come from the caller.
 */
@Composable
fun ChargeBoostItemUseView(
    maxUsableItemCount: Int,
    usingItemCount: Int,
    decideItemCount: Int,
    inPossessionItemCount : Int,
    remainingChargeTimeState: RemainingChargeTimeState,
    canBoostByFriendRecommend: Boolean,
    nextEpisodeIsPaidEpisode: Boolean,
    onDecreaseClicked: () -> Unit,
    onIncreaseClicked: () -> Unit,
    onMaxButtonClicked: () -> Unit,
    onRecommendButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(width = dimensionResource(id = R.dimen.charge_boost_item_use_view_width))
            .background(color = MangaBg_26)
            .padding(
                top = dimensionResource(id = R.dimen.charge_boost_item_use_view_padding_top),
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Description receives the capped usable count as userItemCount and the daily maximum as
        // decideItemCount.
        Description(
            userItemCount = maxUsableItemCount,
            decideItemCount = decideItemCount
        )

        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.charge_boost_item_use_view_middle_space)
            )
        )

        // Gets the raw owned count, not the capped usable count.
        InPossessionItemCountView(
            inPotinPossessionItemCount = inPossessionItemCount
        )

        // The stepper shows only when more than one item can be chosen. With 0 or 1, a
        // middle-height spacer keeps the spacing and the count stays as the state holds it.
        if (maxUsableItemCount > 1) {
            UsingItemCount(
                maxUsableItemCount = maxUsableItemCount,
                usingItemCount = usingItemCount,
                onDecreaseClicked = onDecreaseClicked,
                onIncreaseClicked = onIncreaseClicked,
            )
        } else {
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_middle_space)
                )
            )
        }

        RemainingChargeTime(
            remainingChargeTimeState = remainingChargeTimeState,
        )

        // If the next episode is not paid, only one alert-top spacer is added; otherwise the alert
        // sits between a middle spacer and an alert-bottom spacer.
        if (!nextEpisodeIsPaidEpisode) {
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_alert_top_space)
                )
            )
        } else {
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_middle_space)
                )
            )
            AlertNextEpisodeIsPaidOnly()
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_alert_bottom_space)
                )
            )
        }

        // The use button gets the callback that reports the count and then starts the use request.
        UseButton(onMaxButtonClicked)

        // Without the recommend link, a cancel-top spacer takes its place so the cancel button
        // keeps its gap from the use button.
        if (canBoostByFriendRecommend) {
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_recommend_top_space)
                )
            )
            RecommendButton(onRecommendButtonClick)
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_recommend_bottom_space)
                )
            )
        } else {
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.charge_boost_item_use_view_cancel_top_space)
                )
            )
        }

        CancelButton(onCancelButtonClick)
    }
}

/**
 * Builds two centred lines: a bold headline formatted with userItemCount, and a smaller note whose
 * count part is bold in the headline colour.
 */
@Composable
fun Description(
    userItemCount: Int,
    decideItemCount: Int,
) {
    // The note is prefix, count, suffix; only the middle span carries the SpanStyle, so the count
    // stands out inside note-coloured text.
    val annotated = buildAnnotatedString {
        this.append(
            stringResource(id = R.string.charge_boost_item_use_description_note_prefix)
        )
        this.withStyle(
            SpanStyle(
                color = MangaText_16,
                fontWeight = FontWeight.Bold,
            )
        ) {
            this.append(
                stringResource(
                    id = R.string.charge_boost_item_use_description_note_count,
                    decideItemCount
                )
            )
        }
        this.append(
            stringResource(id = R.string.charge_boost_item_use_description_note_suffix)
        )
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LMText(
            text = stringResource(
                id = R.string.charge_boost_item_use_description,
                userItemCount,
            ),
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_description_font_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.charge_boost_item_use_view_description_line_height).dpToSp(),
        )

        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.charge_boost_item_use_view_description_space)
            )
        )
        LMText(
            text = annotated,
            color = mangaNoteText,
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_description_note_font_size).dpToSp(),
            textAlign = TextAlign.Center,
        )
    }

}

/**
 * Pill-shaped row with an icon, a title and the owned count. RoundedCornerShape(50) sets each
 * corner radius to half the height, so both ends are fully round. Clip comes before background, so
 * the background is drawn inside that shape.
 */
@Composable
fun InPossessionItemCountView(
    inPotinPossessionItemCount: Int,
) {
    Row(
        modifier = Modifier
            .height(
                height = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_in_possession_item_count_height,
                ),
            )
            .clip(shape = RoundedCornerShape(50))
            .background(color = MangaBg_31)
            .padding(
                start = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_in_possession_item_count_horizontal_padding
                ),
                top = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_in_possession_item_count_top_padding
                ),
                end = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_in_possession_item_count_horizontal_padding
                ),
                bottom = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_in_possession_item_count_bottom_padding
                ),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.charge_boost_item_use_view_in_possession_item_count_space),
        ),
    ) {
        Image(
            painterResource(id = R.drawable.ic_icon_charge_boost),
            contentDescription = "",
            modifier = Modifier.size(
                dimensionResource(id = R.dimen.charge_boost_item_use_view_in_possession_item_count_icon),
            ),
        )

        LMText(
            text = stringResource(
                id = R.string.charge_boost_item_in_possession_item_count,
            ),
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_in_possession_item_count_title_font_size).dpToSp(),
        )

        // Formats the count with the default locale's grouping separator, for example 12345 as
        // "12,345" in an English locale.
        LMText(
            text = "%,d".format(inPotinPossessionItemCount),
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_in_possession_item_count_number_font_size).dpToSp(),
        )
    }
}
/**
 * Stepper row: minus and plus images sit on either side of the current count, weighted spacers
 * centre the number between them, and fixed spacers pad both ends.
 */
@Composable
fun UsingItemCount(
    maxUsableItemCount: Int,
    usingItemCount: Int,
    onDecreaseClicked: () -> Unit,
    onIncreaseClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(
                height = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_using_item_count_height,
                ),
            )
            .padding(
                bottom = dimensionResource(
                    id = R.dimen.charge_boost_item_use_view_using_item_count_bottom_padding,
                ),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val space = dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_count_space)

        Spacer(modifier = Modifier.width(space))

        // The minus control is active only above 1, so the UI never steps the count below 1. At 1
        // the dimmed image shows and no click handler is attached, so taps do nothing.
        Image(
            painter = painterResource(
                id =
                if (usingItemCount > 1) {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_minus_default
                } else {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_minus_dimmed
                },
            ),
            contentDescription = null,
            modifier = if (usingItemCount > 1) {
                // Clip comes before clickable, so the touch ripple stays inside the round shape.
                Modifier
                    .clip(RoundedCornerShape(50))
                    .clickable { onDecreaseClicked() }
            } else {
                Modifier
            },
        )

        // Two spacers of equal weight split the free width, keeping the number midway between the
        // buttons whatever its digit count.
        Spacer(modifier = Modifier.weight(weight = 1F))

        // The y offset moves only the drawn text, not the slot it is measured in.
        LMText(
            text = usingItemCount.toString(),
            modifier = Modifier.offset(
                y = dimensionResource(id = R.dimen.charge_boost_item_use_view_using_item_font_yoffset)
            ),
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_using_item_font_size).dpToSp(),
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.weight(weight = 1F))

        // The plus control is active only while the count is below maxUsableItemCount; with a
        // maximum of 3 and a count of 3 it turns dimmed and ignores taps.
        Image(
            painter = painterResource(
                id =
                if (usingItemCount < maxUsableItemCount) {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_plus_default
                } else {
                    R.drawable.ic_icon_charge_boost_using_number_set_button_plus_dimmed
                },
            ),
            contentDescription = null,
            modifier = if (usingItemCount < maxUsableItemCount) {
                Modifier
                    .clip(RoundedCornerShape(50))
                    .clickable { onIncreaseClicked() }
            } else {
                Modifier
            },
        )

        Spacer(modifier = Modifier.width(space))
    }
}

/**
 * Builds one line: prefix1, then a bold span, then a suffix. The bold span holds prefix2 (left out
 * for Zero) followed by the time text for the state's bucket.
 */
@Composable
fun RemainingChargeTime(
    remainingChargeTimeState: RemainingChargeTimeState,
) {
    LMText(
        text = buildAnnotatedString {
            append(
                stringResource(
                    id = R.string.charge_boost_item_left_time_prefix1
                )
            )

            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                )
            ) {
                // Zero drops prefix2 and uses its own left_time_0 text and zero suffix, so its
                // sentence differs from the non-zero cases.
                if (remainingChargeTimeState != RemainingChargeTimeState.Zero) {

                    append(
                        stringResource(R.string.charge_boost_item_left_time_prefix2)
                    )
                }

                when (remainingChargeTimeState) {
                    RemainingChargeTimeState.Zero -> {
                        append(
                            stringResource(R.string.charge_boost_item_left_time_0),
                        )
                    }
                    RemainingChargeTimeState.LessThanOneMinute -> {
                        append(
                            stringResource(R.string.charge_boost_item_left_time_less_than_1min),
                        )
                    }
                    is RemainingChargeTimeState.LessThanOneHour -> {
                        append(
                            stringResource(
                                id = R.string.charge_boost_item_left_time_minutes,
                                remainingChargeTimeState.minutes,
                            ),
                        )
                    }
                    is RemainingChargeTimeState.OnHour -> {
                        append(
                            stringResource(
                                id = R.string.charge_boost_item_left_time_hours,
                                remainingChargeTimeState.hours,
                            ),
                        )
                    }
                    is RemainingChargeTimeState.Other -> {
                        // Other appends both parts; hours 1 and minutes 30 give the hours text for
                        // 1 followed by the minutes text for 30.
                        append(
                            stringResource(
                                id = R.string.charge_boost_item_left_time_hours,
                                remainingChargeTimeState.hours,
                            ),
                        )
                        append(
                            stringResource(
                                id = R.string.charge_boost_item_left_time_minutes,
                                remainingChargeTimeState.minutes,
                            ),
                        )
                    }
                }
            }

            // The suffix choice repeats the Zero check above, so the zero wording stays consistent
            // across the whole line.
            append(
                stringResource(
                    id =
                    if (remainingChargeTimeState == RemainingChargeTimeState.Zero) {
                        R.string.charge_boost_item_left_time_0_suffix
                    } else {
                        R.string.charge_boost_item_left_time_suffix
                    },
                )
            )
        },
        fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_time_font_size).dpToSp(),
    )
}

/**
 * Bold alert text in MangaText_14; the selection view shows it only when the next episode is paid.
 */
@Composable
fun AlertNextEpisodeIsPaidOnly() {
    LMText(
        text = stringResource(R.string.charge_boost_item_next_episode_is_paid_only),
        color = MangaText_14,
        fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_alert_font_size).dpToSp(),
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun UseButton(
    onClicked: () -> Unit,
) {
    // The horizontal padding comes after width and height in the chain, so it insets the button
    // inside the full-width, fixed-height slot. Taps go through DebouncingButton, unlike the
    // recommend link.
    DebouncingButton(
        onClick = onClicked,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.charge_boost_item_use_view_use_button_height))
            .padding(horizontal = dimensionResource(id = R.dimen.charge_boost_item_use_view_use_button_h_padding)),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MangaBg_30,
            contentColor = MangaText_12,
        ),
    ) {
        LMText(
            text = stringResource(R.string.charge_boost_item_use_use_button),
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_use_button_title_font_size).dpToSp(),
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun RecommendButton(
    onClick: () -> Unit,
) {
    // The whole row is clickable through a plain clickable modifier, not a debouncing button.
    Row(
        modifier = Modifier
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LMText(
            text = stringResource(
                id = R.string.charge_boost_item_recommend_button_text,
            ),
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_recommend_button_font_size).dpToSp(),
        )
        // The offset shifts the chevron 1.5 dp left and 0.5 dp down from its laid-out spot next to
        // the text.
        Image(
            painter = painterResource(id = R.drawable.ic_icon_aos_text_button_chevron),
            contentDescription = null,
            modifier = Modifier.offset(x = (-1.5).dp, y = (0.5).dp),
        )
    }
}


@Composable
fun CancelButton(
    onClicked: () -> Unit,
) {
    // Full-width cancel button with the same background colour as the owned-count pill, sent
    // through DebouncingButton like the use button.
    DebouncingButton(
        onClick = onClicked,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.charge_boost_item_use_view_cancel_button_height)),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MangaBg_31,
            contentColor = MangaText_16,
        ),
    ) {
        LMText(
            text = stringResource(R.string.charge_boost_item_use_cancel_button),
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_cancel_button_title_font_size).dpToSp(),
            fontWeight = FontWeight.Bold,
        )
    }
}
