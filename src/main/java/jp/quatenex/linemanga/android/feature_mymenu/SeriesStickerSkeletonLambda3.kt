/*
 * Renders SeriesStickerSkeleton with a remembered no-op callback that is kept across
 * recompositions.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val SeriesStickerSkeletonLambda3: @Composable () -> Unit = {
    SeriesStickerSkeleton(remember { {} })
}
