/*
 * Draws a book cover tile as a bordered box holding the cover image, an optional top-left badge
 * and an optional bottom strip marking original works. BigThumbnail composes the other two
 * functions: BookThumbnail chooses between a network image and a bundled default, and
 * OriginalBadge draws the strip. Box children are drawn in call order, so both badges paint over
 * the cover. Sizes come from dimension resources, except the cover aspect ratio and the border
 * width.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg20
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun BigThumbnail(
    modifier: Modifier,
    thumbnails: Thumbnails,
    @DrawableRes badgeRes: Int?,
    @DrawableRes fallbackRes: Int?,
    isOriginal: Boolean,
) {
    // The caller's modifier is chained after the border, so it adds to the fixed half-dp outline
    // instead of replacing it.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .border(0.5f.dp, mangaLine04, RectangleShape)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // thumbnail image
        BookThumbnail(
            thumbnails = thumbnails,
            fallbackRes = fallbackRes,
        )

        // free badge
        badgeRes?.takeIf { it != 0 }?.let {
            // Both null and resource id 0 skip the badge, so callers can pass 0 to mean no badge.
            Image(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.home_recommend_big_thumbnail_free_icon_size)),
                painter = painterResource(id = it),
                contentDescription = "free mark",
            )
        }

        // is original product?
        if (isOriginal) {
            // fillMaxWidth plus BottomCenter alignment stretches the strip across the cover's
            // bottom edge, over the image.
            OriginalBadge(Modifier.fillMaxWidth().align(Alignment.BottomCenter))
        }

    }
}

@Composable
fun BookThumbnail(
    thumbnails: Thumbnails,
    @DrawableRes fallbackRes: Int?,
){
    // When selectThumbnail returns null or its url is null, the String.EMPTY fallback is used
    // instead.
    val thumbnail = ThumbnailUtils.selectThumbnail(LocalContext.current, thumbnails)?.url ?: String.EMPTY
    if (thumbnail.isEmpty()) {
        // The ratio is width over height, so a 100dp-wide cover is about 142dp tall; the network
        // branch uses the same ratio.
        Image(
            modifier = Modifier
                .aspectRatio(0.70422536f),
            painter = painterResource(id = R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
            contentScale = ContentScale.Crop,
        )
    } else {
        // When fallbackRes is null, the default drawable becomes the placeholder, so a placeholder
        // resource is always passed.
        NetworkImage(
            url = thumbnail,
            modifier = Modifier
                .aspectRatio(0.70422536f),
            contentScale = ContentScale.Crop,
            placeholderRes = fallbackRes ?: R.drawable.home_store_default_thumbnail,
        )
    }
}

@Composable
fun OriginalBadge(
    modifier: Modifier
) {
    // The caller's modifier comes first, so it sets the width and position while this function
    // fixes the height and background.
    Row(
        modifier = Modifier
            .then(modifier)
            .height(dimensionResource(R.dimen.home_recommend_big_thumbnail_original_badge_height))
            .background(mangaBg20),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ){
        Image(
            modifier = Modifier
                .height(dimensionResource(R.dimen.home_recommend_big_thumbnail_original_badge_image_height)),
            painter = painterResource(id = R.drawable.icon_original_small),
            contentDescription = "original product",
            contentScale = ContentScale.FillHeight
        )
    }
}
