/*
 * Puts a fixed 50 dp gap of empty space as an item in a lazy book list.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ProductDetailBookListSpacer() {
    Spacer(modifier = Modifier.height(50.dp))
}
