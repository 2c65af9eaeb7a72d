/*
 * Wraps the sample bookshelf preview content in a Material Surface, which supplies its background.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object PurchasedBookshelfScreen2Lambda5 {

    val lambda: @Composable () -> Unit = {
        Surface(content = PurchasedBookshelfScreen2Lambda4.lambda)
    }
}
