/*
 * Wraps the Lambda3 skeleton in a Material Surface, which paints the theme's surface colour behind
 * it.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val RecommendSkeletonContentLambda4: @Composable () -> Unit = {
    Surface(content = RecommendSkeletonContentLambda3)
}
