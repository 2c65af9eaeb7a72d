/*
 * Emits a lazy-list item made of one Spacer, sized from the footer_tab_height dimension resource
 * at composition time. It is registered as footerSpacerLambda and ignores its item scope.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

internal object ComposableSingletonsMyPostListScreenKt1 : @Composable (LazyItemScope) -> Unit {

    // Leaves room for the footer tab below the list.
    @Composable
    override fun invoke(scope: LazyItemScope){
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)),
        )
    }

}
