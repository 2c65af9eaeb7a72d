/*
 * Draws a tappable banner: an image loaded from a URL, shown over a full-width strip filled with
 * the given color. The outer Box takes the click and paints the background. The inner Box sets how
 * wide the image may be, and NetworkImage draws the image inside that width.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag.component

import androidx.compose.foundation.background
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
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

/**
 * backgroundColor is a packed ARGB Int, turned into a Compose Color for the background fill.
 */
@Composable
fun CustomTagResponsiveBanner(
    modifier: Modifier = Modifier,
    bannerUrl: String,
    backgroundColor: Int,
    onClickBanner: () -> Unit
) {

    // The caller's modifier comes first, so any padding it adds shrinks both the click area and
    // the colored strip. The background fills the whole width, which also colors the side margins
    // left beside the narrower tablet image.
    Box(
        modifier = Modifier
            .then(modifier)
            .debouncingOnClick({ onClickBanner() }, true)
            .fillMaxWidth()
            .background(Color(backgroundColor)),
        contentAlignment = Alignment.TopStart
    ) {
        // On tablets the banner is limited to a fixed width and centered
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(
                    if (isTablet(LocalContext.current)) 394.dp else Dp.Unspecified
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // FillWidth scales the image to the inner Box's width and lets its height follow the
            // image's aspect ratio.
            NetworkImage(
                url = bannerUrl,
                modifier = Modifier.align(Alignment.Center),
                contentDescription = null,
                placeholderRes = R.drawable.campaign_banner_thumbnail_wide,
                contentScale = ContentScale.FillWidth,
                transition = ImageLoadTransition.NO_TRANSITION,
            )
        }
    }
}
