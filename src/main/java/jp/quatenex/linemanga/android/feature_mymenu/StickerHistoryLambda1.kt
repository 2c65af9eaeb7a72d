package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * Kept in an object, so the lambda is created once and reused instead of being rebuilt on every
 * recomposition.
 */
internal object StickerHistoryLambda1 {
    // Bottom spacer so the last item is not hidden behind the footer tab.
    val footerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
    }

}
