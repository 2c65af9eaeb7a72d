/*
 * Holds one 54dp spacer item as a single shared lambda instance that lazy lists can reuse without
 * building a new lambda.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SubscriptionsLambda1 {

    val instance: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(54.dp))
    }
}
