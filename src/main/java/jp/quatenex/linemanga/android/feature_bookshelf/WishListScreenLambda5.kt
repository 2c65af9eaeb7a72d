package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/** Surface around the empty wish list view. */
object WishListScreenLambda5 {
    /**
     * Surface puts the theme's surface background and content color behind the empty view.
     */
    val INSTANCE: @Composable () -> Unit = { Surface(content = WishListScreenLambda4.INSTANCE) }
}
