/*
 * Builds a Compose coupon picker: a full-width bordered button shows the current choice, and a
 * dropdown of the same width lists each coupon and then a no-coupon entry. The caller owns the
 * selection and receives picks through onChangedSelectCoupon, while whether the menu is open is
 * kept locally. Picking an entry reports it and closes the menu. Dismissing the menu starts a
 * short lockout so that a button press right after closing does not reopen it.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * クーポンのドロップダウンメニュー
 */
@Composable
fun CouponDropDownMenu(
    modifier: Modifier,
    coupons: List<CouponInfo>,
    selectedCoupon: CouponSelectorItem,
    onChangedSelectCoupon: (CouponSelectorItem) -> Unit,
) {
    // Local state held by remember across recompositions, so the open or closed menu survives
    // parent recomposition but resets if the picker leaves composition.
    val isMenuExpanded = remember { mutableStateOf(false) }
    // メニューを閉じた直後の短い間、ボタン押下でメニューを再表示しない
    val isPreventMenuExpandedChange = remember { mutableStateOf(false) }
    // The scope is tied to this composable, so a pending lockout coroutine is cancelled when the
    // picker leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // BoxWithConstraints exposes maxWidth, which the dropdown uses so its width matches the
    // button's.
    BoxWithConstraints(modifier = modifier) {
        CouponSelectButton(
            selected = isMenuExpanded.value,
            item = selectedCoupon,
            onClick = {
                if (!isPreventMenuExpandedChange.value) {
                    // Only opening happens here; closing goes through onDismissRequest or an item
                    // click.
                    isMenuExpanded.value = true
                }
            },
        )
        DropdownMenu(
            expanded = isMenuExpanded.value,
            onDismissRequest = {
                coroutineScope.launch {
                    // The lock is raised before collapsing, so a button click arriving while the
                    // menu closes sees it and does not reopen the menu; after 300 ms clicks open
                    // it again.
                    isPreventMenuExpandedChange.value = true
                    isMenuExpanded.value = false
                    delay(300L)
                    isPreventMenuExpandedChange.value = false
                }
            },
            modifier = Modifier.width(maxWidth),
        ) {
            // Coupons keep their list order and the no-coupon entry is always appended last, so
            // two coupons give three rows and an empty list gives just the no-coupon row.
            val couponList = coupons.map {
                CouponSelectorItem.CouponPercentItem(it)
            }

            val items = couponList + CouponSelectorItem.NoUseCouponItem

            items.forEach { item ->
                when (item) {
                    is CouponSelectorItem.NoUseCouponItem -> {
                        // The row is highlighted when the caller's current selection equals the
                        // no-coupon item.
                        val selected = selectedCoupon == item

                        // Keyed only on the callback; isMenuExpanded is a remembered state object,
                        // so the cached lambda keeps writing to the same state.
                        val onClick =
                            remember(onChangedSelectCoupon) {
                                {
                                    onChangedSelectCoupon(CouponSelectorItem.NoUseCouponItem)
                                    isMenuExpanded.value = false
                                }
                            }

                        NoUseCouponMenuItem(
                            onClick = onClick,
                            selected = selected,
                        )
                    }

                    is CouponSelectorItem.CouponPercentItem -> {
                        val selected = selectedCoupon == item

                        // The lambda takes the coupon as an argument, so one cached instance
                        // serves every coupon row and CouponMenuItem binds each row's own item.
                        val onClick = remember(onChangedSelectCoupon) {
                            { coupon: CouponSelectorItem ->
                                onChangedSelectCoupon(coupon)
                                isMenuExpanded.value = false
                            }
                        }

                        CouponMenuItem(
                            selected = selected,
                            item = item,
                            onClick = onClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * クーポンの各項目
 * @param selected 選択されているかどうか
 * @param onClick クリックした場合のコールバック
 */
@Composable
internal fun CouponMenuItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    item: CouponSelectorItem.CouponPercentItem,
    onClick: (CouponSelectorItem) -> Unit
) {
    // Keyed on both the callback and the item, so a row shown for a different coupon reports that
    // coupon rather than a stale one.
    val onClickActionCallback = remember(onClick, item) {
        { onClick(item) }
    }

    DropdownMenuItem(
        modifier = modifier.height(dimensionResource(R.dimen.coupon_selector_pull_down_item_height)),
        onClick = onClickActionCallback,
        contentPadding = PaddingValues()
    ) {
        CouponMenuItemContent(coupon = item, selected = selected)
    }
}

@Composable
internal fun CouponSelectButton(
    selected: Boolean,
    item: CouponSelectorItem,
    onClick: () -> Unit,
) {
    // Styled as a flat white field with a thin grey border and no elevation, so it reads as a
    // selector rather than a raised button.
    DebouncingButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.coupon_selector_height)),
        elevation = null,
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(0.5.dp, Color(0xFFD8D8D8)),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        contentPadding = PaddingValues()
    ) {
        val inRowModifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.coupon_selector_side_margin))
            .fillMaxWidth()

        ConstraintLayout(modifier = inRowModifier) {
            CouponSelectButtonLayout(item = item, selected = selected)
        }
    }
}

/**
 * クーポンなしの場合の項目
 * @param selected 選択されているかどうか
 * @param onClick クリックした場合のコールバック
 */
@Composable
internal fun NoUseCouponMenuItem(modifier: Modifier = Modifier, onClick: () -> Unit, selected: Boolean) {
    DropdownMenuItem(
        modifier = modifier.height(dimensionResource(R.dimen.coupon_selector_pull_down_item_height)),
        onClick = onClick,
        contentPadding = PaddingValues()
    ) {
        // The content call returns a lambda over the row scope, which is invoked here with this
        // DropdownMenuItem's scope as receiver.
        NoUseCouponMenuItemContent(selected = selected).invoke(this)
    }
}

/**
 * The closed selector shows the chosen coupon's name, or the no-coupon label.
 */
@Composable
private fun ConstraintLayoutScope.CouponSelectButtonLayout(
    item: CouponSelectorItem,
    selected: Boolean,
) {
    // Only the text is constrained, so a single reference is enough.
    val text = createRef()
    LMText(
        text = when (item) {
            is CouponSelectorItem.CouponPercentItem -> item.couponInfo.name
            // The no-coupon choice shows a fixed localized label instead of a coupon name.
            CouponSelectorItem.NoUseCouponItem -> stringResource(R.string.coupon_selector_not_use_coupon)
        },
        modifier = Modifier.constrainAs(text) {
            start.linkTo(parent.start)
            // Linking both top and bottom to the parent centers the single-line text vertically at
            // the start edge.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        },
        color = if (selected) Color.Black else Color.Gray,
        maxLines = 1,
    )
}

