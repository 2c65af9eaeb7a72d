/*
 * Draws a fixed-size book thumbnail with a thin border, showing either the bundled default image
 * or a cropped network image, with an optional badge on top. The Box stacks its children in
 * declaration order, so the badge, drawn last, sits above the image at the top-left corner.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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

import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@Composable
fun ThumbnailW66(
    imageUrl: String?,
    placeholder: Int? = null,
    isSelected: Boolean = false,
    icon: BenefitIcon = BenefitIcon.NO_ICON,
    transition: ImageLoadTransition = ImageLoadTransition.FADE
) {
    // The size is fixed at 66 by 93.72 dp, a height-to-width ratio of 1.42, whatever size the
    // image source has.
    Box(
        Modifier
            .width(66.dp)
            .height(93.72.dp)
            .border(0.5.dp, MangaLine_04, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // A null URL skips network loading entirely and shows the bundled default thumbnail, so
        // placeholder and transition have no effect in that case.
        if (imageUrl == null) {
            Image(
                painterResource(id = R.drawable.home_store_default_thumbnail),
                "default thumbnail",
                Modifier.fillMaxSize()
            )
        } else {
            // Crop scaling fills the fixed frame and cuts off any overflow instead of leaving
            // empty bands.
            NetworkImage(
                url = imageUrl,
                modifier = Modifier.fillMaxSize(),
                // Without a caller-supplied placeholder, fall back to the default thumbnail
                placeholderRes = placeholder ?: R.drawable.home_store_default_thumbnail,
                contentScale = ContentScale.Crop,
                transition = transition,
            )
        }
        // NO_ICON draws no badge. ZERO_PASS selects the zero pass badge, and every other value
        // falls back to the free badge. The badge is sized from a dimension resource and placed
        // top-start by the Box.
        if (icon != BenefitIcon.NO_ICON) {
            Image(
                painterResource(
                    id = if (icon == BenefitIcon.ZERO_PASS)
                        R.drawable.icon_thumbnail_badge_zero_pass
                    else
                        R.drawable.icon_thumbnail_badge_free
                ),
                "free mark",
                Modifier
                    .size(dimensionResource(id = R.dimen.ranking_grid_item_free_icon_size))
            )
        }
    }
}
