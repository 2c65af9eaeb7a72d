/*
 * Exposes invokeAndShowProgress as a lazy list item, handing it the onClick callback unchanged.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

@Composable
fun LazyItemScope.StoreTagListProgressItem(
    onClick: () -> Unit
) {
    invokeAndShowProgress(onClick)
}
