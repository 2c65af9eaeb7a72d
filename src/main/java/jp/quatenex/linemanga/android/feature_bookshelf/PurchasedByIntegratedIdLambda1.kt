/*
 * Provides a grid item composable that fills its cell with a blank 100 dp tall Spacer.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object PurchasedByIntegratedIdLambda1 {
    /**
     * As an extension on LazyGridItemScope, it can be called only inside a lazy grid item block.
     */
    @Composable
    fun LazyGridItemScope.Content() {
        Spacer(     modifier = Modifier.height(height = 100.dp)   )
    }
}
