/*
 * Draws a coupon selector button and the dropdown of coupons it opens. Two shared MutableState
 * flags drive it: isExpanded shows or hides the menu, and while dismissState is true the button
 * cannot toggle it. Dismiss requests go to a CouponDropDownMenuInvoker built from the same two
 * flags. The rows come from CouponMenuItems, which also gets onItemSelected and isExpanded.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.ui_core.R
import kotlinx.coroutines.CoroutineScope

class CouponDropDownMenuBoxContent(
    private val item: CouponSelectorItem,
    private val scope: CoroutineScope,
    private val isExpanded: MutableState<Boolean>,
    private val dismissState: MutableState<Boolean>,
    private val couponList: List<CouponInfo>,
    private val onItemSelected: (CouponSelectorItem) -> Unit
) : @Composable BoxWithConstraintsScope.() -> Unit {

    @Composable
    override fun invoke(contentScope: BoxWithConstraintsScope) {

        // With no keys, one lambda is kept across recompositions; it reads both flags when
        // clicked, not when it was created.
        val onButtonClick: () -> Unit = remember {
            {
                // While dismissState is true, clicks change nothing, so the button can neither
                // open nor close the menu.
                if (!dismissState.value) {
                    isExpanded.value = !isExpanded.value
                }
            }
        }
        CouponSelectButton(isExpanded.value, item, onButtonClick)
        // Rebuilt only when scope changes, since scope is its only key.
        val dismissProvider = remember(scope) {
            CouponDropDownMenuInvoker(scope, dismissState, isExpanded)
        }
        val verticalPadding = 8.dp
        val horizontalPadding = 0.dp
        // The menu takes the full maximum width of the enclosing BoxWithConstraints.
        val menuWidth = contentScope.maxWidth
        val modifier = Modifier
            .layout { measurable, constraints ->
                // Cancels the padding the menu puts around its content
                val horizontalPx = horizontalPadding.roundToPx()
                val verticalPx = verticalPadding.roundToPx()
                val placeable = measurable.measure(constraints)
                // Reports a size smaller by twice each padding and shifts the content up and left
                // by one padding. At density 2, 8.dp is 16 px, so a 300×200 px measure reports
                // 300×168 and is placed at (0, -16).
                layout(placeable.width - horizontalPx * 2, placeable.height - verticalPx * 2) {
                    placeable.place(-horizontalPx, -verticalPx)
                }
            }
            .width(menuWidth)
            .heightIn(max = dimensionResource(R.dimen.coupon_selector_pull_down_max_height))
            .background(Color.White)
        // With clippingEnabled set, the popup is clipped to the screen bounds. The offset and
        // maximum height come from dimension resources.
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = dismissProvider,
            modifier = modifier,
            offset = DpOffset(0.dp, dimensionResource(R.dimen.coupon_selector_pull_down_vertical_offset)),
            properties = PopupProperties(
                clippingEnabled = true
            )
        ) {
            CouponMenuItems(couponList, item, onItemSelected, isExpanded)
        }
    }
}
