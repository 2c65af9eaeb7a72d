/*
 * Lazy list item content that ignores its Int index and draws one ListItemBookSkeleton, so every
 * row looks identical.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton

val SeriesStickerSkeletonLambda2: @Composable LazyItemScope.(Int) -> Unit = {
    ListItemBookSkeleton()
}
