/*
 * Draws a book cover with its overlays in Compose. thumbnail stacks three layers inside a bordered
 * Box: the cover from bookThumbnail, an optional free-mark image in the top-start corner, and,
 * when isOriginal is true, the originalBadge strip along the bottom edge. bookThumbnail asks
 * ThumbnailUtils to pick one entry from Thumbnails for the current context. It then either loads
 * that entry's URL over the network or, when there is no URL, shows the bundled default drawable.
 * Both branches use the same aspect ratio, so the cover keeps its shape whether or not an image
 * loads.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.originalBadgeBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.thumbnailBorderColor
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
internal fun bookThumbnail(thumbnails: Thumbnails, icon: Int?) {
    val context = LocalContext.current
    // selectThumbnail may return null. The elvis on the next line turns that, like a null url,
    // into the empty string, so one emptiness check covers both cases.
    val thumbnail = ThumbnailUtils.selectThumbnail(context, thumbnails)
    val url = thumbnail?.url ?: String.EMPTY

    // With no URL there is nothing to fetch, so a local vector drawable is drawn instead of a
    // NetworkImage.
    if (url.isEmpty()) {
        Image(
            modifier = Modifier
                .aspectRatio(0.70422536f),
            imageVector = ImageVector.vectorResource(R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
        )
    } else {
        // The default drawable becomes the placeholder only when icon is null. Any non-null icon
        // leaves the network image without a placeholder, and the icon value is not used beyond
        // this check.
        val defaultIcon = if (icon == null) {
            R.drawable.home_store_default_thumbnail
        } else {
            null
        }
        // Crop fills the fixed-ratio area and trims whatever part of the loaded image overhangs
        // it, instead of letterboxing.
        NetworkImage(
            modifier = Modifier
                .aspectRatio(0.70422536f),
            url = url,
            placeholderRes = defaultIcon,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The caller's modifier sets the badge width. Its height comes from a dimension resource, and the
 * icon inside is scaled to fill a second height resource, centred both ways.
 */
@Composable
fun originalBadge(modifier: Modifier) =
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.product_detail_list_footer_item_original_badge_height))
            .background(originalBadgeBackground),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .height(dimensionResource(R.dimen.ranking_grid_item_original_badge_size)),
            painter = painterResource(R.drawable.icon_original_small),
            contentDescription = "original product",
            contentScale = ContentScale.FillHeight
        )
    }

@Composable
fun thumbnail(
    modifier: Modifier,
    thumbnails: Thumbnails,
    freeMarkIcon: Int?,
    extraIcon: Int?,
    isOriginal: Boolean,
) {
    // The border comes before the caller's modifier in the chain, so it outlines whatever size
    // that modifier sets, for example 74 by 105 dp from thumbnailSection.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .border(0.5.dp, thumbnailBorderColor, RectangleShape)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // Passing null as the icon means that whenever a URL exists, the network image uses the
        // default drawable as its placeholder.
        bookThumbnail(thumbnails, null)

        // The free mark is drawn after the cover, so it sits on top at the Box's TopStart
        // alignment. A null icon draws nothing.
        freeMarkIcon?.let {
            Image(
                painter = painterResource(freeMarkIcon),
                contentDescription = "free mark",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.ranking_grid_item_free_icon_size))
            )
        }

        // Aligned to the bottom and stretched to the Box width, the badge overlays the lower edge
        // of the cover.
        if (isOriginal) {
            originalBadge(Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter))
        }
    }
}
