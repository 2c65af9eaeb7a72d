/*
 * Supplies a lazy-list item that draws an empty Spacer. Its height comes from one of two dimension
 * resources.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import jp.quatenex.linemanga.android.feature_tankobon.R

private class BottomSpacerItem(
    private val useLargeSpacer: Boolean,
) {
    /**
     * The flag picks the resource: true uses book_detail_bottom_spacer_height2 and false uses
     * book_detail_bottom_spacer_height1. dimensionResource resolves the value during composition,
     * so it follows the current configuration.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    if (useLargeSpacer) R.dimen.book_detail_bottom_spacer_height2
                    else R.dimen.book_detail_bottom_spacer_height1
                )
            )
        )
    }
}
