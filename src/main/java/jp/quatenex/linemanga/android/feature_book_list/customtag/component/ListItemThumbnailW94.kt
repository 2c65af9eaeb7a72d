/*
 * Renders a fixed 94 by 134 dp book thumbnail with a thin border, stacking up to three layers in a
 * Box: the cover, an optional free icon at the top left and an optional original badge along the
 * bottom. The cover loads from the network when a URL is given. Otherwise it uses a bundled
 * default drawable, which also serves as the placeholder while loading. Children draw in
 * declaration order, so the icon and badge sit over the cover. OriginalBadge builds the bottom
 * strip and can also be used on its own.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_20
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@Composable
fun ListItemThumbnailW94(
    imageUrl: String?,
    modifier: Modifier,
    errorRes: Int? = null,
    showOriginal: Boolean,
    freeIconRes: Int?,
    transition: ImageLoadTransition = ImageLoadTransition.FADE
) {
    // Size and border come before the caller's modifier, so a size the caller passes cannot change
    // the 94 by 134 dp box.
    Box(
        modifier = Modifier
            .width(94.dp)
            .height(134.dp)
            .border(
                width = 0.5.dp,
                color = MangaLine_04,
                shape = RectangleShape,
            )
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null URL skips the network load and shows the default thumbnail with Image's default
        // Fit scaling.
        if (imageUrl == null) {
            Image(
                painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                contentDescription = "default thumbnail",
                modifier = Modifier
                    .fillMaxSize(),
            )
        } else {
            // Crop fills the whole box, trimming edges when the cover's aspect ratio differs from
            // 94:134.
            NetworkImage(
                url = imageUrl,
                modifier = Modifier
                    .fillMaxSize(),
                placeholderRes = R.drawable.home_store_default_thumbnail,
                contentScale = ContentScale.Crop,
                transition = transition
            )
        }

        // Null means no free icon; otherwise it takes the dimension-resource size at the top-left.
        if (freeIconRes != null) {
            Image(
                painter = painterResource(id = freeIconRes),
                contentDescription = "free mark",
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.ranking_grid_item_free_icon_size)
                )
            )
        }

        if (showOriginal) {
            OriginalBadge(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
            )
        }
    }
}

@Composable
fun OriginalBadge(
    modifier: Modifier
) {
    Row(
        modifier = Modifier
            .then(modifier)
            .height(14.dp)
            .background(MangaBg_20),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillHeight scales the icon to the 10 dp height inside a 48 dp wide slot, centred in the
        // 14 dp strip.
        Image(
            painter = painterResource(id = R.drawable.icon_bookshelf_original),
            contentDescription = "original product",
            modifier = Modifier
                .width(48.dp)
                .height(10.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}
