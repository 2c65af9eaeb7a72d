/*
 * Renders RecommendListSkeletonContent, passing an empty trailing lambda.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.runtime.Composable

internal val RecommendSkeletonContentLambda3: @Composable () -> Unit = {
    RecommendListSkeletonContent {}
}
