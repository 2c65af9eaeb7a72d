/*
 * Renders one image banner as a lazy-list item. An outer full-width box uses a custom layout to
 * stretch its content to the display's pixel width and shift it left by offsetDp, so the
 * background can cover the list's side padding. An inner box centres the image, at 324dp wide on
 * tablets. Tapping the image sends targetUri and the bannerId string to onLinkClick. Separately,
 * onBannerClick runs whenever countState changes.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/** Image banner shown in the product detail list. */
internal class BannerItem(
    private val context: Context,
    private val offsetDp: Float,
    private val onBannerClick: (ImageBanner) -> Unit,
    private val banner: ImageBanner,
    private val onLinkClick: (String, String) -> Unit,
    private val countState: MutableIntState
) {
    /**
     * As a LazyItemScope extension, this can only be called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (context.isTablet()) MangaBg_03 else Color.Unspecified)
                // Stretches the banner background over the screen width, cancelling the horizontal offset
                .layout(
                    remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(context, offsetDp) {
                        { measurable, constraints ->
                            val screenWidth = context.resources.displayMetrics.widthPixels
                            // Minimum and maximum width are both pinned to the display width, so
                            // the content ignores the narrower width the list offers.
                            val placeable = measurable.measure(
                                constraints.copy(minWidth = screenWidth, maxWidth = screenWidth)
                            )
                            // The item reports only the list's maxWidth, so siblings are laid out
                            // as usual while the wider content overflows. For example, with a
                            // 1032px slot and a 1080px screen, 48px hangs outside the slot.
                            layout(constraints.maxWidth, placeable.height) {
                                // Shifting left by offsetDp lines the content up with the screen's
                                // left edge. For example, offsetDp 12 at density 2 places it at
                                // -24px.
                                placeable.place(-offsetDp.dp.roundToPx(), 0)
                            }
                        }
                    }
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 6.dp)
                    .align(Alignment.Center)
                    .width(if (context.isTablet()) 324.dp else Dp.Unspecified),
                contentAlignment = Alignment.TopStart
            ) {

                // The click lambda is remembered per onLinkClick and banner, so recomposition
                // reuses the same handler.
                NetworkImage(
                    url = banner.imageUrl,
                    modifier = Modifier.debouncingOnClick(
                        remember(onLinkClick, banner) {
                            { onLinkClick(banner.targetUri, banner.bannerId.toString()) }
                        },
                        true
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // The effect runs on first composition and again each time intValue changes, because it is
        // keyed on that value.
        LaunchedEffect(countState.intValue) {
            // This callback is driven by the counter, not by taps; taps go to onLinkClick.
            onBannerClick(banner)
        }
    }
}
