/*
 * Draws a list item's cover image. It picks the tablet or phone representative from Thumbnails and
 * shows a bundled default drawable when there is no image or its URL is blank; otherwise it loads
 * the image through NetworkImage. Portrait images get a fixed width and a ratio-based height,
 * while others get a fixed width and height. Both network branches paint the parsed background
 * color and a 0.5 dp border.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import timber.log.Timber

@Composable
fun GarriFenListItemThumbnail(
    modifier: Modifier,
    thumbnails: Thumbnails?,
) {
    // isTablet is read from the current Context, so the same Thumbnails can show a different image
    // on a tablet and on a phone.
    val thumbnail = if (LocalContext.current.isTablet()) {
        thumbnails?.representativeForTablet
    } else {
        thumbnails?.representative
    }

    // A null thumbnails already makes thumbnail null, but checking it here lets thumbnails be used
    // below without ?.
    if (thumbnails == null || thumbnail == null || thumbnail.url.isNullOrBlank()) {
        Image(
            painter = painterResource(R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
            modifier = modifier
                .width(dimensionResource(R.dimen.bulk_purchase_periodic_item_landscape_image_width))
                .aspectRatio(0.70422536f)
                .border(0.5.dp, MangaLine_04)
        )
        // Returning here keeps the network branches, and their url!!, from running with a null or
        // blank URL.
        return
    }
    Timber.d("DEBUGLOG $thumbnails")
    if (thumbnail.isPortrait()) {
        // The ratio is capped at 1f, so a ratio of 1.5 becomes 1 and the image is never shorter
        // than it is wide.
        NetworkImage(
            thumbnail.url!!,
            modifier
                .width(dimensionResource(R.dimen.bulk_purchase_list_item_book_img_width))
                .aspectRatio(thumbnail.aspectRatio.coerceAtMost(1f))
                .background(Color(ThumbnailUtils.parseColorOrDefault(0, thumbnails.backgroundColor)))
                .border(0.5.dp, MangaLine_04),
            placeholderRes = R.drawable.home_store_default_thumbnail,
            contentScale = ContentScale.FillWidth
        )
    } else {
        // Non-portrait images take the landscape width and height dimens rather than a ratio, so
        // their box size does not depend on the image.
        NetworkImage(
            thumbnail.url!!,
            modifier
                .width(dimensionResource(R.dimen.bulk_purchase_periodic_item_landscape_image_width))
                .height(dimensionResource(R.dimen.bulk_purchase_periodic_item_landscape_image_height))
                .background(Color(ThumbnailUtils.parseColorOrDefault(0, thumbnails.backgroundColor)))
                .border(0.5.dp, MangaLine_04),
            placeholderRes = R.drawable.home_store_default_thumbnail,
            contentScale = ContentScale.FillWidth
        )
    }
}
