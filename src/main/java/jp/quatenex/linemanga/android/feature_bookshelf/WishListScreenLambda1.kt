/*
 * Holds a reusable lazy-list item lambda that adds a 56 dp tall Spacer, created once because it is
 * a val on an object.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Fixed-height spacer item for the wish list. */
object WishListScreenLambda1 {
    val INSTANCE: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(56.dp)) }
}
