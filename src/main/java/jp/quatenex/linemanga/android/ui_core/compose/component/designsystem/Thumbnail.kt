/*
 * Draws book cover thumbnails in Compose. Each cover is either a network image or a bundled
 * default drawable, cropped to a fixed width-to-height ratio. bookThumbnailFromUrl and
 * bookThumbnailFromThumbnails choose between the two image sources. thumbnailWithUrl and
 * thumbnailFromThumbnails wrap those covers in a Box with a thin border, a top-start free-mark
 * icon and a bottom original badge. Thumbnail picks its image on its own and lets a placeholder
 * colour replace the placeholder drawable. Overlays are declared after the cover, so they draw
 * above it.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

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
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_20
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
fun bookThumbnailFromUrl(url: String?, imageRes: Int?) {
    // Both null and empty URLs fall to the default drawable. A non-empty URL loads over the
    // network, with imageRes, or the default drawable when imageRes is null, passed as the
    // placeholder.
    if (!url.isNullOrEmpty()) {
        // aspectRatio takes width divided by height, so a cover 100 dp wide gets about 142 dp of
        // height. Every cover in this file uses the same ratio, so covers line up.
        NetworkImage(
            url = url,
            contentScale = ContentScale.Crop,
            modifier = Modifier.aspectRatio(0.70422536f),
            placeholderRes = imageRes ?: R.drawable.home_store_default_thumbnail,
        )
    } else {
        // thumbnail null - default thumbnail
        Image(
            painter = painterResource(id = R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
            modifier = Modifier.aspectRatio(0.70422536f),
            contentScale = ContentScale.Crop
        )
    }
}

/** 책 이미지 Thumbnails에서 가져오는 Composable. */
@Composable
fun bookThumbnailFromThumbnails(thumbnails: Thumbnails, imageRes: Int? = null) {
    val context = LocalContext.current
    // selectThumbnail may return null. That case and a thumbnail with an empty URL both become an
    // empty string, so the single isEmpty check below sends either one to the default drawable.
    val thumbnail = ThumbnailUtils.selectThumbnail(context, thumbnails)
    val url = thumbnail?.url ?: String.EMPTY
    if (url.isEmpty()) {
        // thumbnail null - default thumbnail
        Image(
            painter = painterResource(id = R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
            modifier = Modifier.aspectRatio(0.70422536f),
            contentScale = ContentScale.Crop
        )
    } else {
        NetworkImage(
            url = url,
            contentScale = ContentScale.Crop,
            modifier = Modifier.aspectRatio(0.70422536f),
            placeholderRes = imageRes ?: R.drawable.home_store_default_thumbnail,
        )
    }
}

@Composable
fun originalBadge(modifier: Modifier) {
    // The 20 dp row fills its height with the background colour and centres a 14 dp icon, leaving
    // 3 dp above and below. The caller's modifier comes first, so its width and alignment apply to
    // the whole strip.
    Row(
        modifier = modifier
            .height(20.dp)
            .background(color = MangaBg_20),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_original_small),
            contentDescription = "original product",
            modifier = Modifier
                .height(14.dp),
            contentScale = ContentScale.FillHeight,
        )
    }
}

/** 일반 썸네일 */
@Composable
fun thumbnailWithUrl(
    modifier: Modifier,
    url: String?,
    @DrawableRes freeMarkRes: Int?,
    imageRes: Int?,
    showOriginal: Boolean,
) {
    // The caller's modifier comes before the border here, so any padding it sets lies outside the
    // drawn frame. Children without their own align are placed at the top-start corner.
    Box(
        modifier = modifier
            .wrapContentSize() // 이미지의 처음 크기로
            .border(
                width = 0.5.dp,
                color = MangaLine_04,
                RectangleShape,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        bookThumbnailFromUrl(url, imageRes)

        // A resource id of 0 is not a valid drawable on Android, so it is treated like null and no
        // icon is drawn.
        if (freeMarkRes != null && freeMarkRes != 0) {
            Image(
                painter = painterResource(id = freeMarkRes),
                contentDescription = "free mark",
                modifier = Modifier.size(size = dimensionResource(R.dimen.ranking_grid_item_free_icon_size))
            )
        }

        if (showOriginal) {
            // align overrides the Box's top-start default and pins the badge full width along the
            // cover's bottom edge, on top of the image.
            originalBadge(Modifier.fillMaxWidth().align(Alignment.BottomCenter))
        }
    }
}

/* Thumbnails */
@Composable
fun thumbnailFromThumbnails(
    modifier: Modifier = Modifier,
    thumbnails: Thumbnails,
    @DrawableRes freeMarkRes: Int?, // 무료 책의 경우
    imageRes: Int? = null,
    showOriginal: Boolean = false,
    withBorder: Boolean = true,
) {
    // Here the border is placed before the caller's modifier, so size or padding from the caller
    // applies inside the frame. When withBorder is false, the chain is the same without the
    // border.
    val outBox = if (withBorder) {
        Modifier
            .wrapContentSize() // 이미지의 처음 크기로
            .border(
                width = 0.5.dp,
                color = MangaLine_04,
                RectangleShape,
            )
            .then(modifier)
    } else {
        Modifier.wrapContentSize().then(modifier)
    }
    Box(
        modifier = outBox,
        contentAlignment = Alignment.TopStart
    ) {
        bookThumbnailFromThumbnails(thumbnails, imageRes)

        if (freeMarkRes != null && freeMarkRes != 0) {
            Image(
                painter = painterResource(id = freeMarkRes),
                contentDescription = "free mark",
                modifier = Modifier.size(size = dimensionResource(R.dimen.ranking_grid_item_free_icon_size))
            )
        }

        if (showOriginal) {
            originalBadge(Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter))
        }
    }
}

/** Book cover from Thumbnails with a thin border, an optional benefit icon at the top-start corner and a placeholder colour while loading. */
@Composable
fun Thumbnail(
    modifier: Modifier = Modifier,
    thumbnails: Thumbnails,
    @DrawableRes benefitIconDrawableId: Int?,
    @androidx.annotation.ColorInt placeHolderColorInt: Int? = null,
) {
    val context = LocalContext.current
    // orEmpty merges a null thumbnail and a null URL into the empty string checked below.
    val url = ThumbnailUtils.selectThumbnail(context, thumbnails)?.url.orEmpty()
    Box(
        modifier = modifier.border(width = 0.5.dp, color = MangaLine_04, shape = RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        if (url.isEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                contentDescription = "default thumbnail",
                modifier = Modifier.aspectRatio(0.70422536f),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Only one placeholder source is passed. When placeHolderColorInt is set, the colour
            // is used and placeholderRes is null. Otherwise the default drawable is used.
            NetworkImage(
                url = url,
                modifier = Modifier.aspectRatio(0.70422536f),
                placeholderColor = placeHolderColorInt,
                placeholderRes = if (placeHolderColorInt == null) R.drawable.home_store_default_thumbnail else null,
                contentScale = ContentScale.Crop,
            )
        }
        // This uses the same null-or-0 guard as the free mark. A null content description marks
        // the icon as decorative for accessibility services.
        if (benefitIconDrawableId != null && benefitIconDrawableId != 0) {
            Image(
                painter = painterResource(id = benefitIconDrawableId),
                contentDescription = null,
                modifier = Modifier.size(size = dimensionResource(R.dimen.ranking_grid_item_free_icon_size)),
            )
        }
    }
}
