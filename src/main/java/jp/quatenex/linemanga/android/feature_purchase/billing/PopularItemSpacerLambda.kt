/*
 * Supplies a lazy-list item that is only a vertical gap, sized by the popular item space dimension
 * resource.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_purchase.R

internal object PopularItemSpacerLambda {
    /**
     * Resolving the dimension inside the composable ties the gap to the current configuration's
     * resources.
     */
    val instance: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.coin_purchase_popular_item_space))
        )
    }
}
