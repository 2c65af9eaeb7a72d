/*
 * Holds a lazy-list item lambda that draws nothing and only takes up vertical space equal to the
 * footer_tab_height dimension. That height is read from resources on each composition.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_compose.R

val footerSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height))
    )
}
