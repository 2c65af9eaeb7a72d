package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Sample of the list while the first page is loading: no items yet, callbacks do nothing.
 */
internal object ChargeBoostLambda2 {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            ChargeBoostItemListView(
                isLoading = true,
                list = emptyList(),
                onLoadNext = {},
                onBackButtonClick = {},
            )
        }
    }
}
