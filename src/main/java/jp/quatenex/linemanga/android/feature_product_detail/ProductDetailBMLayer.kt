/*
 * Draws the product detail footer bar that shows daily-free charge time, gift ticket count and
 * zero pass status, and passes taps to the caller's three callbacks. When a periodic product
 * exists but zero pass is not enabled and no gift ticket is held, a single daily-free bar is drawn
 * and the function returns early. Otherwise a summary bar is drawn whose tap flips a remembered
 * showFreeMark flag, and while that flag is true a column of detailed rows appears above it. The
 * flag starts false, is forced true in preview inspection mode, and is set back to false each time
 * the list starts scrolling.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.ProductDetailBmBar
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_28
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.flow.filter

/**
 * Fallback number of seconds passed to the countdown formatters when periodicProduct or its
 * waitingLeftSeconds is null.
 */
val zero = 0

/**
 * listState is watched only to detect when scrolling starts. bar supplies the periodic product and
 * gift ticket data, and pass, when non-null, adds the zero pass entries. Each detailed row's tap
 * invokes one callback, while the summary bar's tap only toggles the detailed rows.
 */
@Composable
fun ProductDetailBMLayer(
    listState: LazyListState,
    bar: ProductDetailBmBar,
    pass: ZeroPass?,
    onDailyFreeClick: () -> Unit,
    onGiftTicketClick: () -> Unit,
    onZeroPassClick: () -> Unit,
) {
    // Context handed to DateFormatUtils so it can build localized time strings.
    val context = LocalContext.current
    // Whether the detailed rows above the summary bar are shown. Plain remember keeps it across
    // recompositions but not across activity recreation, so after a configuration change it starts
    // collapsed again.
    val showFreeMark = remember { mutableStateOf(false) }

    // Previews render expanded so every row is visible; this assignment runs again on each
    // recomposition in inspection mode.
    if (LocalInspectionMode.current) {
        showFreeMark.value = true
    }
    // Collapse the expanded layer once the list starts scrolling
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the value changes, so filter { it } passes only scroll
        // starts and ignores scroll ends. After the user expands the layer again, it stays open
        // until the next scroll begins. Keying the effect on listState restarts collection if a
        // different list state is passed in.
        snapshotFlow { listState.isScrollInProgress }.filter { it }.collect {
            showFreeMark.value = false
        }
    }
    // Only a non-null periodic product can take the compact path; with a null one, control goes
    // straight to the expandable layout below.
    bar.periodicProduct?.let {
        // && binds tighter than ||, so this reads as "zero pass enabled, or gift ticket present
        // with a positive count". A null enableZeroPass compares false. Example: enableZeroPass
        // false and currentCount 0 take the else branch and draw the compact bar; currentCount 2
        // keeps the expandable layer.
        if (it.enableZeroPass == true || bar.giftTicket != null && bar.giftTicket?.currentCount!! > 0) {
            // Zero pass or gift tickets are shown in the expandable layer below
        } else {
            // The product counts as charged only when waitingLeftSeconds is exactly 0. Any
            // positive or null value compares false and shows the countdown instead.
            val isCharged = bar.periodicProduct?.waitingLeftSeconds == 0
            // The whole bar is one tap target for onDailyFreeClick, and its content is centered
            // rather than start-aligned as in the expanded rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MangaBg_28)
                    .height(dimensionResource(R.dimen.product_detail_footer_bar_height))
                    .debouncingOnClick { onDailyFreeClick() },
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Bright mark when charged, dimmed mark while still waiting.
                    Image(
                        painter = painterResource(if (isCharged) R.drawable.free_mark_bm_bar else R.drawable.free_mark_bm_bar_dimmed),
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                    // When charged, the finish text is shown. Otherwise the remaining seconds are
                    // formatted with the long countdown format and inserted into the remain
                    // string.
                    LMText(
                        text = if (isCharged) {
                            stringResource(R.string.periodic_purchase_charge_finish)
                        } else
                            stringResource(R.string.periodic_purchase_charge_time_remain_bm_bar,
                                DateFormatUtils.formatCountDownTime(
                                    context,
                                    bar.periodicProduct?.waitingLeftSeconds ?: zero,
                                )),
                        color = MangaText_07,
                        fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.width(5.dp))
                    // Here the info icon follows the text directly instead of being pinned to the
                    // bar's end.
                    Image(
                        painter = painterResource(R.drawable.icon_info_gray),
                        contentDescription = null,
                    )
                }
                // Aligned to the bottom of the Box and drawn after the Row, so it sits over the
                // bar's lower edge.
                MangaDivider(modifier = Modifier.align(Alignment.BottomStart))
            }
            // Ends the function here, so the summary bar and expandable rows below are never drawn
            // together with the compact bar.
            return
        }
    }
    // The detailed rows are emitted first so they stack above the summary bar, which always stays
    // at the bottom of the column.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Reading the state here makes this scope recompose whenever the flag flips.
        if (showFreeMark.value) {
            Column {
                // Same charge rule as the compact bar: only exactly 0 seconds counts as charged.
                val isCharged = bar.periodicProduct?.waitingLeftSeconds == 0
                // Daily-free row. The text starts at the side margin and the info icon is pinned
                // to the end, both centered vertically in a fixed-height Box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MangaBg_28)
                        .debouncingOnClick { onDailyFreeClick() }
                        .height(dimensionResource(R.dimen.product_detail_footer_bar_height)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = dimensionResource(R.dimen.common_side_margin)),
                    ) {
                        // Fixed 20dp size lines this mark up with the gift and zero pass marks in
                        // the rows below.
                        Image(
                            painter = painterResource(if (isCharged) R.drawable.free_mark_bm_bar else R.drawable.free_mark_bm_bar_dimmed),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                        LMText(
                            text = if (isCharged) {
                                stringResource(R.string.periodic_purchase_charge_finish)
                            } else stringResource(
                                R.string.periodic_purchase_charge_time_remain_bm_bar,
                                DateFormatUtils.formatCountDownTime(
                                    context,
                                    bar.periodicProduct?.waitingLeftSeconds ?: zero,
                                )
                            ),
                            color = MangaText_07,
                            fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // Pinned to the end edge independently of the Row, so long text does not push
                    // the icon away.
                    Image(
                        painter = painterResource(R.drawable.icon_info_gray),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = dimensionResource(R.dimen.common_side_margin)),
                    )
                    // Each row draws its own bottom divider, which separates it from the next row
                    // or from the summary bar.
                    MangaDivider(modifier = Modifier.align(Alignment.BottomStart))
                }
                // The gift row appears only for a positive count; a null count is treated as 0 and
                // hides it.
                if (bar.giftTicket != null && (bar.giftTicket?.currentCount ?: 0) > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MangaBg_28)
                            .debouncingOnClick { onGiftTicketClick() }
                            .height(dimensionResource(R.dimen.product_detail_footer_bar_height)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = dimensionResource(R.dimen.common_side_margin)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.icon_gift_ticket_bm_bar),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                            )
                            Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                            LMText(
                                text = stringResource(R.string.gift_ticket_bar_ticket_count, bar.giftTicket?.currentCount ?: 0),
                                color = MangaText_07,
                                fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                                fontWeight = FontWeight.Bold,
                            )
                            // Seconds until expiry: expireAt in epoch seconds minus current
                            // wall-clock seconds, truncated to Int. Example: an expiry 3600 s
                            // ahead gives 3600. A null expireAt gives 0. The clock is read during
                            // composition, so the value only changes when this composable
                            // recomposes.
                            val expireLeftSeconds = bar.giftTicket?.expireAt?.let {
                                (it.epochSecond - System.currentTimeMillis() / 1000L).toInt()
                            } ?: 0
                            // A missing expiry, or one that has already passed (zero or negative
                            // seconds), hides both the dot and the expiry text, leaving only the
                            // count.
                            if (expireLeftSeconds > 0) {
                                Image(
                                    painter = painterResource(R.drawable.bm_layer_oval),
                                    contentDescription = null,
                                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.product_detail_footer_bar_dot_side_margin)),
                                )
                                // Expiry uses the long countdown format, matching the daily-free
                                // row above it.
                                LMText(
                                    text = stringResource(
                                        R.string.gift_ticket_bar_expire_time,
                                        DateFormatUtils.formatCountDownTime(context, expireLeftSeconds)
                                    ),
                                    color = MangaText_07,
                                    fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                        // Unlike the other two rows, this row ends with a chevron rather than the
                        // info icon.
                        Image(
                            painter = painterResource(R.drawable.icon_text_button_chevron),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = dimensionResource(R.dimen.common_side_margin)),
                        )
                        MangaDivider(modifier = Modifier.align(Alignment.BottomStart))
                    }
                }
                // This row depends only on pass being non-null, not on the enableZeroPass flag
                // checked earlier.
                if (pass != null) {
                    // Any positive current count lights the mark; a count of 0 shows the dimmed
                    // one.
                    val hasTicket = pass.currentCount > 0
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MangaBg_28)
                            .debouncingOnClick { onZeroPassClick() }
                            .height(dimensionResource(R.dimen.product_detail_footer_bar_height)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = dimensionResource(R.dimen.common_side_margin)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(
                                    if (hasTicket) R.drawable.zero_pass_mark_bm_bar else R.drawable.zero_pass_mark_bm_bar_dimmed
                                ),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                            )
                            Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                            // Current and max counts fill the string's two arguments, e.g. 1 and
                            // 3.
                            LMText(
                                text = stringResource(
                                    R.string.zero_pass_bar_ticket_count,
                                    pass.currentCount,
                                    pass.maxCount
                                ),
                                color = MangaText_07,
                                fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                                fontWeight = FontWeight.Bold,
                            )
                            // While the pass is not fully charged, a dot and the next distribution
                            // time from formatHM follow the count.
                            if (!pass.fullCharged) {
                                Image(
                                    painter = painterResource(R.drawable.bm_layer_oval),
                                    contentDescription = null,
                                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.product_detail_footer_bar_dot_side_margin)),
                                )
                                LMText(
                                    text = stringResource(
                                        R.string.zero_pass_bar_charge_time_short,
                                        DateFormatUtils.formatHM(
                                            context,
                                            pass.nextDistributeAt
                                        )
                                    ),
                                    color = MangaText_07,
                                    fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // This is the complement of the check above: when fully charged, the
                            // finish text replaces the next-charge time, and it uses MangaText_04
                            // instead of MangaText_07.
                            if (pass.fullCharged) {
                                LMText(
                                    text = stringResource(R.string.zero_pass_bar_charge_finish),
                                    color = MangaText_04,
                                    fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                        Image(
                            painter = painterResource(R.drawable.icon_info_gray),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = dimensionResource(R.dimen.common_side_margin)),
                        )
                        MangaDivider(modifier = Modifier.align(Alignment.BottomStart))
                    }
                }
            }
        }
        // Summary bar, drawn whenever the function did not return early. Its tap flips the
        // expanded state both ways, while the scroll collector can only close it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MangaBg_28)
                .debouncingOnClick { showFreeMark.value = !showFreeMark.value }
                .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
            contentAlignment = Alignment.TopStart
        ) {
            // Same rule again: exactly 0 seconds means charged, and a null product shows the
            // dimmed mark with a countdown built from zero.
            val isCharged = bar.periodicProduct?.waitingLeftSeconds == 0
            // Items are spaced 10dp apart and the row is centered in the Box, so the summary
            // centers only the entries that are present.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(dimensionResource(R.dimen.product_detail_footer_bar_height)),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(if (isCharged) R.drawable.free_mark_bm_bar else R.drawable.free_mark_bm_bar_dimmed),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                    // Short strings and formatShortCountDownTime keep the summary compact, unlike
                    // the long format used in the expanded daily-free row.
                    LMText(
                        text = if (isCharged) {
                            stringResource(R.string.periodic_purchase_charge_finish_short)
                        } else stringResource(
                            R.string.periodic_purchase_charge_time_remain_bm_bar,
                            DateFormatUtils.formatShortCountDownTime(
                                context,
                                bar.periodicProduct?.waitingLeftSeconds ?: zero,
                            )
                        ),
                        color = MangaText_07,
                        fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Uses the same positive-count rule as the expanded gift row, but shows only the
                // count; expiry appears only when expanded.
                if (bar.giftTicket != null && (bar.giftTicket?.currentCount ?: 0) > 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.icon_gift_ticket_bm_bar),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                        LMText(
                            text = stringResource(R.string.gift_ticket_bar_ticket_count, bar.giftTicket?.currentCount ?: 0),
                            color = MangaText_07,
                            fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // Like the expanded zero pass row, shown only for a non-null pass.
                if (pass != null) {
                    val hasTicket = pass.currentCount > 0
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(
                                if (hasTicket) R.drawable.zero_pass_mark_bm_bar else R.drawable.zero_pass_mark_bm_bar_dimmed
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.product_detail_footer_bar_icon_margin)))
                        // A single text covers both states. With tickets it shows current and max
                        // counts; with none it shows the next distribution time instead, which the
                        // expanded row shows only when not fully charged.
                        LMText(
                            text = if (hasTicket) {
                                stringResource(
                                    R.string.zero_pass_bar_ticket_count,
                                    pass.currentCount,
                                    pass.maxCount
                                )
                            } else stringResource(
                                R.string.zero_pass_bar_charge_time_short,
                                DateFormatUtils.formatHM(
                                    context,
                                    pass.nextDistributeAt
                                )
                            ),
                            color = MangaText_07,
                            fontSize = dimensionResource(R.dimen.product_detail_footer_bar_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            // Shows the drop-style chevron while expanded and the plain one while collapsed. It is
            // pinned to the end inside the Box's horizontal padding, so it does not shift with the
            // centered row.
            Image(
                painter = painterResource(
                    if (showFreeMark.value) R.drawable.chevron_bm_bar_drop else R.drawable.chevron_bm_bar
                ),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }
}
