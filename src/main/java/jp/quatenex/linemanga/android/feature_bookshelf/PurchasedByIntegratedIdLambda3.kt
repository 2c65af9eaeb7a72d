/*
 * Wraps PurchasedByIntegratedIdLambda2.Content in a Material Surface, which supplies its
 * background and content color.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

private object PurchasedByIntegratedIdLambda3 {
    @Composable
    fun Content() {
        Surface {
            PurchasedByIntegratedIdLambda2.Content()
        }
    }
}
