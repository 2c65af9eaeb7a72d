/*
 * Emits a fixed 14 dp vertical Spacer as a lazy list item; because it extends LazyItemScope, it
 * can only be called inside an item block.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object GachaCenterNoticeLambda1 {

    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(14.dp))
    }
}
