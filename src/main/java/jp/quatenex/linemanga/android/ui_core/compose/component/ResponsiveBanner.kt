/*
 * Draws a tappable, full-width banner strip. An outer bordered box is filled with the given color
 * and holds a centered inner box. The inner box's width depends on whether the device is a tablet,
 * and the network image is scaled to fill that width.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The caller's modifier comes first, then the debounced click. On a tablet, this makes the whole
 * strip respond to taps, including the colored sides next to the image.
 */
@Composable
fun ResponsiveBanner(
    modifier: Modifier = Modifier,
    bannerUrl: String,
    color: Int,
    onClickBanner: () -> Unit,
) {
    // color is a packed ARGB Int. Color(color) unpacks it, so an opaque value fills the strip
    // fully behind the image.
    Box(
        modifier = Modifier
            .then(modifier)
            .debouncingOnClick(onClickBanner, true)
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = MangaLine_04,
            )
            .background(color = Color(color)),
        contentAlignment = Alignment.TopStart,
    ) {
        // On a tablet, the 394dp column is centered and the outer background shows on both sides
        // of it.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                // Tablets get a fixed-width banner; phones keep the full width.
                .width(if (isTablet(LocalContext.current)) 394.dp else Dp.Unspecified),
            contentAlignment = Alignment.TopStart,
        ) {
            // ContentScale.FillWidth scales the image to the column's width, so its height follows
            // the image's aspect ratio; a wide placeholder drawable is passed alongside the URL.
            NetworkImage(
                url = bannerUrl,
                modifier = Modifier.align(Alignment.Center),
                placeholderRes = R.drawable.campaign_banner_thumbnail_wide,
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
