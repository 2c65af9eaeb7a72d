/*
 * Holds a grid item composable that only draws an empty Spacer. The Spacer's height is the
 * footer_tab_height dimension resource, so it reserves that vertical space at its place in a lazy
 * grid.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_recommend.R

internal val footerTabLambda: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)),
    )
}
