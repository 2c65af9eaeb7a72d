package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

// ─── SubscriptionsScreen Lambdas ──────────────────────────────────────────────
// Spacer item as tall as the footer tab bar
val footerTabHeightLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
}
