/*
 * Composes WishListEmptyView with a search callback built from CallbackFactory0Alt(13), which
 * remember keeps across recompositions.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.bookshelf.log.CallbackFactory0Alt

/** Empty wish list view. */
object WishListScreenLambda4 {
    val INSTANCE: @Composable () -> Unit = {
        val onSearchClick = remember { CallbackFactory0Alt(13) }
        WishListEmptyView(onSearchClick = onSearchClick)
    }
}
