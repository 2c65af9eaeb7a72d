/*
 * Draws the coin button's rounded background inside a BoxWithConstraints. It reads the height the
 * parent offers and leaves a resource-defined gap above, so the fill ends at the bottom of the
 * available space.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.OfferwallCoinButtonBackground

internal object OfferwallBackgroundLambda {
    val instance: @Composable BoxWithConstraintsScope.() -> Unit = {
        val maxHeightPx = constraints.maxHeight
        val marginTop = dimensionResource(R.dimen.coin_purchase_offerwall_coin_get_button_bg_margin_top)
        // The background fills the available height below the top margin
        var height = LocalDensity.current.run {
            // For example, a 48dp bound with a 4dp margin gives a 44dp box, which the offset below
            // shifts down 4dp to span 4dp to 48dp.
            maxHeightPx.toDp()
        }
        height = height.minus(marginTop)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .offset(y = marginTop)
                .clip(RoundedCornerShape(2.dp))
                .background(color = OfferwallCoinButtonBackground)
        )
    }
}
