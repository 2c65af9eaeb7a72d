/*
 * Wraps the shared sampleCommentsLambda, which renders the three sample comments, in a Surface
 * with default styling; sampleCommentsSurfaceLambda exposes this wrapper.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletonsMyPostListScreenKt5 : @Composable () -> Unit {

    @Composable
    override fun invoke(){
        Surface(
            content = ComposableSingletonsMyPostListScreenKt.sampleCommentsLambda as @Composable () -> Unit
        )
    }
}
