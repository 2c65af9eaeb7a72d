/*
 * Draws one bordered thumbnail cell. A null URL shows the bundled default drawable; otherwise the
 * image is loaded through NetworkImage and cropped. Both branches use the same aspect ratio, so
 * cells line up in a grid.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage

@Composable
fun ThumbnailGrid(
    thumbnailUrl: String?,
    modifier: Modifier,
    premiumStickerResId: Int? = null,
    displayGif: Boolean = false,
) {
    // The caller's modifier comes after the border in the chain, so any padding or size it sets
    // applies inside the border rather than around it.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .border(0.5.dp, MangaLine_04, RectangleShape)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        if (thumbnailUrl == null) {
            Image(
                painterResource(R.drawable.home_store_default_thumbnail),
                "default thumbnail",
                // Thumbnail width / height ratio
                modifier = Modifier.aspectRatio(0.70422536f),
            )
        } else {
            // Crop scales the image to fill the fixed ratio, trimming overflow instead of
            // letterboxing. When premiumStickerResId is given, it is passed as the placeholder
            // resource instead of the default drawable.
            NetworkImage(
                url = thumbnailUrl,
                modifier = Modifier.aspectRatio(0.70422536f),
                placeholderRes = premiumStickerResId ?: R.drawable.home_store_default_thumbnail,
                contentScale = ContentScale.Crop,
            )
        }
    }
}
