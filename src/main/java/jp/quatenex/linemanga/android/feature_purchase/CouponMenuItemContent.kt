/*
 * Draws one entry of the coupon selector's drop-down list: a content row with the discount text
 * and coupon name, a second line with the remaining-use count, target store type and expiry date,
 * a check icon when the entry is selected, and a thin divider under the row. A ConstraintLayout
 * pins the content row to the top at full parent width and places the divider below it. The expiry
 * date switches to an emphasis colour from midnight three days before expiry until the expiry
 * moment.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.quatenex.linemanga.android.data.api.PeriodicStoreUsableFlag
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.SecondaryText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * クーポンセレクターで、クーポン選択時のドロップダウンリストの各アイテム
 */
@Composable
internal fun RowScope.CouponMenuItemContent(
    coupon: CouponSelectorItem.CouponPercentItem,
    selected: Boolean,
) {
    // The layout fills the space the caller's RowScope gives it, so the content row and the
    // divider can be positioned relative to each other.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // `check` refers to the whole content row, not only the check icon, and `divider` refers
        // to the line placed under that row.
        val (check, divider) = createRefs()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.coupon_selector_pull_down_item_height))
                .padding(horizontal = dimensionResource(id = R.dimen.coupon_selector_pull_down_item_side_margin))
                .constrainAs(check) {
                    // The top, start and end links combined with fillToConstraints stretch the row
                    // to the parent's full width, so the weighted column and the trailing icon
                    // share that width.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        ) {
            val couponInfo = coupon.couponInfo
            // weight(1f) gives the text column all the width left after the optional check icon,
            // so a long coupon name is ellipsized instead of pushing the icon off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null discount text is shown as an empty string rather than being omitted,
                    // so the 3dp end padding before the name stays in place.
                    LMText(
                        couponInfo.discountInfo.discountInfoText.orEmpty(),
                        Modifier.padding(end = 3.dp),
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen.coupon_selector_pull_down_item_contents_discount_mount_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                    LMText(
                        couponInfo.name,
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen.coupon_selector_pull_down_item_contents_title_size).dpToSp(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null remainUseCount is treated as unlimited and shows the "infinite"
                    // string; any other value, including 0, is passed to the format string.
                    LMText(
                        text = if (couponInfo.remainUseCount != null) {
                            stringResource(
                                R.string.coupon_selector_coupon_item_remaining_usage_count_format,
                                couponInfo.remainUseCount!!
                            )
                        } else {
                            stringResource(R.string.coupon_selector_coupon_item_remaining_usage_count_infinite)
                        },
                        Modifier.padding(end = 3.dp),
                        color = SecondaryText,
                        fontSize = dimensionResource(R.dimen.coupon_selector_pull_down_item_contents_remaining_usage_count_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                    // Only BOOK and PERIODIC get a target label; UNKNOWN and ALL both map to no
                    // resource and show an empty text that still keeps its 6dp end padding.
                    LMText(
                        text = when (couponInfo.periodicStoreUsableFlag) {
                            PeriodicStoreUsableFlag.UNKNOWN -> null
                            PeriodicStoreUsableFlag.BOOK -> R.string.coupon_selector_coupon_item_target_type_book
                            PeriodicStoreUsableFlag.PERIODIC -> R.string.coupon_selector_coupon_item_target_type_periodic
                            PeriodicStoreUsableFlag.ALL -> null
                        }.let {
                            // stringResource needs a real id, so the null case is turned into ""
                            // here rather than being resolved.
                            if (it == null) {
                                ""
                            } else {
                                stringResource(id = it)
                            }
                        },
                        Modifier.padding(end = 6.dp),
                        color = SecondaryText,
                        fontSize = dimensionResource(R.dimen.coupon_selector_pull_down_item_contents_target_type_text_size).dpToSp(),
                    )
                    // The pattern comes from resources and is formatted with Locale.US, so month
                    // and day names do not follow the device language; the time zone is the device
                    // default.
                    LMText(
                        text = SimpleDateFormat(
                            (stringResource(R.string.coupon_selector_coupon_item_expiration_date_format)),
                            Locale.US
                        ).format(couponInfo.useExpiry),
                        // 有効期限の3日前(0時)から期限までは強調色で表示する
                        color = couponInfo.useExpiry.let { expiry ->
                            val threeDaysBeforeExpiry = Calendar.getInstance().apply {
                                // Going back three days happens before the clock fields are
                                // cleared: an expiry of June 10 at 15:30 gives a window start of
                                // June 7 at 00:00.
                                time = expiry
                                add(Calendar.DAY_OF_MONTH, -3)
                                set(Calendar.HOUR_OF_DAY, 0)
                                set(Calendar.MINUTE, 0)
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                            }.time
                            // The current time is read during composition, so the colour changes
                            // only when this item is recomposed, not when the clock crosses a
                            // boundary.
                            val now = Calendar.getInstance().time
                            // Both ends of the window are inclusive. Once the expiry has passed,
                            // the date goes back to SecondaryText.
                            val nearExpiry = (now == threeDaysBeforeExpiry || now.after(threeDaysBeforeExpiry)) &&
                                (now == expiry || now.before(expiry))
                            if (nearExpiry) MangaText_14 else SecondaryText
                        },
                        fontSize = dimensionResource(R.dimen.coupon_selector_pull_down_item_contents_expiration_date_text_size).dpToSp(),
                    )
                }
            }
            // The check icon is drawn only for the selected entry and has an empty content
            // description.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.icon_check_14),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
        }
        Divider(
            color = Color(0xFFE3E3E3),
            thickness = 0.5.dp,
            modifier = Modifier
                .constrainAs(divider) {
                    // Only the divider's top edge is linked, placing it directly under the content
                    // row.
                    top.linkTo(check.bottom)
                }
        )
    }
}
