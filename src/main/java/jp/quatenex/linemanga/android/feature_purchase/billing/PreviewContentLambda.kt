/*
 * Shows OfferwallCoinGetButton on its own, with a DismissCallback as its click handler.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callbacks6.DismissCallback

internal object PreviewContentLambda {
    /**
     * remember keeps one callback instance across recompositions.
     */
    val instance: @Composable () -> Unit = {
        OfferwallCoinGetButton(
            onClick = remember { DismissCallback(26) }
        )
    }
}
