/*
 * Supplies a lazy-list item that is only a vertical gap, sized by the coin purchase header top
 * margin dimension resource.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_purchase.R

internal object HeaderTopMarginLambda {
    /**
     * The spacer has no width modifier, so only its height adds space in the list.
     */
    val instance: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.coin_purchase_header_top_margin))
        )
    }
}
