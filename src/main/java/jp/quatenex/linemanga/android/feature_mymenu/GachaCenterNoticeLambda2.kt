/*
 * Emits a vertical Spacer as a lazy list item, with its height taken from the
 * common_dialog_text_margin_bottom dimension resource in ui_core.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.R

internal object GachaCenterNoticeLambda2 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The height is read during composition, so it follows the current configuration's
        // resources rather than a hardcoded dp value.
        val margin = dimensionResource(id = R.dimen.common_dialog_text_margin_bottom)
        Spacer(modifier = Modifier.height(margin))
    }
}
