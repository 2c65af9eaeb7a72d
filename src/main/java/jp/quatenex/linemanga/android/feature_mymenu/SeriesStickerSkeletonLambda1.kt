/*
 * Lazy list item content that draws one empty full-width box filled with MangaBg_22.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22

/**
 * It has no children, so only its size and background show.
 */
val SeriesStickerSkeletonLambda1: @Composable LazyItemScope.() -> Unit = {
    Box(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.sticker_skeleton_height))
            .background(MangaBg_22)
    )
}
