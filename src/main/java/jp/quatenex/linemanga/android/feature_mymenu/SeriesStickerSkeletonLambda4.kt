/*
 * Wraps SeriesStickerSkeletonLambda3 in a default Material Surface, which takes its background
 * from the theme.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

val SeriesStickerSkeletonLambda4: @Composable () -> Unit = {
    Surface(content = SeriesStickerSkeletonLambda3)
}
