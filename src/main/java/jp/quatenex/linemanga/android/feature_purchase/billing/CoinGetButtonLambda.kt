/*
 * Builds the offerwall coin button's content as a fixed-height box that stacks two layers. A
 * rounded background from OfferwallBackgroundLambda goes first, then the button image stretched
 * over the whole box.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import jp.quatenex.linemanga.android.feature_purchase.R

internal object CoinGetButtonLambda {
    val instance: @Composable RowScope.() -> Unit = {
        val boxModifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.coin_purchase_offerwall_coin_get_button_height))
        Box(modifier = boxModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
            // Drawn first so the image below paints over it. Since min constraints are not
            // propagated, this child gets a zero minimum and the box's fixed height as its
            // maximum, which the background reads to size itself.
            BoxWithConstraints(content = OfferwallBackgroundLambda.instance)
            Image(
                painter = painterResource(R.drawable.offerwall_coin_button),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
