/*
 * Draws one loading placeholder: an empty, full-width Box whose height comes from the
 * sticker_skeleton_height dimension and which is filled with MangaBg_22Color.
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
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22Color

/**
 * The LazyItemScope receiver means this is used as a lazy-list item's content. Because the Box has
 * no children, only the modifiers give it a size, and the background is applied after width and
 * height so the color fills exactly that box.
 */
internal object StickerListSkeletonLambda1 {
    // Placeholder row shown while the sticker list is loading.
    val skeletonItem: @Composable LazyItemScope.() -> Unit = {
        val modifierFillMaxWidth = Modifier
            .fillMaxWidth()
        val dimension =
            dimensionResource(R.dimen.sticker_skeleton_height)
        val mangaBg22Color =
            MangaBg_22Color
        Box(
            modifier = modifierFillMaxWidth.height(dimension).background(
                color = mangaBg22Color
            )
        )
    }

}
