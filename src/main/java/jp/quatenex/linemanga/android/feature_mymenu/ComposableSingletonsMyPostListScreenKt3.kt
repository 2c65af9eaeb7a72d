/*
 * Places the shared postListHeaderLambda, which composes EmptyView, inside a Surface with default
 * styling, casting the lambda instance to plain composable content.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletonsMyPostListScreenKt3 : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        Surface(
            content = ComposableSingletonsMyPostListScreenKt.postListHeaderLambda as @Composable () -> Unit,
        )
    }
}
