package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/** Surface around the sample wish list content. */
object WishListScreenLambda3 {
    /**
     * Surface puts the theme's surface background and content color behind the wish list content.
     */
    val INSTANCE: @Composable () -> Unit = { Surface(content = WishListScreenLambda2.INSTANCE) }
}
