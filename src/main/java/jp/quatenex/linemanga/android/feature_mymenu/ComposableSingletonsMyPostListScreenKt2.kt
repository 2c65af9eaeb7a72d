/*
 * Composes EmptyView with no arguments; postListHeaderLambda holds it for the Kt3 Surface.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable

object ComposableSingletonsMyPostListScreenKt2 : @Composable () -> Unit {

    @Composable
    override fun invoke(){
        EmptyView()
    }
}
