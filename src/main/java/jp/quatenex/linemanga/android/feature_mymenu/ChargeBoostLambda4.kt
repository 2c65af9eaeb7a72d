/*
 * Shows ChargeBoostItemListView centred in a Box with fixed inputs: not loading, an empty list,
 * and load-next and back callbacks that do nothing.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ChargeBoostLambda4 {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            ChargeBoostItemListView(
                isLoading = false,
                list = emptyList(),
                onLoadNext = {},
                onBackButtonClick = {},
            )
        }
    }
}
