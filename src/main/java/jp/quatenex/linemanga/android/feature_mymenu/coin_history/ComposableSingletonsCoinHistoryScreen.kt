/*
 * Holds one ComposableLambda, built once when the object is first accessed and exposed as a static
 * field through @JvmField, so every caller shares that instance.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsCoinHistoryScreen {
    // Content that renders nothing.
    @JvmField
    val `lambda-1`: ComposableLambda = composableLambdaInstance(
        -271483429, false,
        @Composable {
        }
    )
}
