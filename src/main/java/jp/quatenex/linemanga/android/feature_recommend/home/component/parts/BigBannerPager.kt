/*
 * Shows banners in a looping horizontal pager. Tablets use a fixed banner width from resources,
 * centred with equal side margins, while phones use the full screen width. Each page works out its
 * image height either from server-supplied size and mask data or from a resource aspect ratio. It
 * then takes away a masked part that depends on the variant and aligns the image so that part is
 * hidden. Pager positions are mapped back to banner indices, and taps send the banner and its page
 * index to the log action.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.ui.unit.times
import app.layout.modifier.BigBannerLogAction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PageSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoopingHorizontalPager
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun BigBannerPager(
    modifier: Modifier,
    bigBannerVariant: BigBannerVariant,
    bannerList: List<BannerData>,
    autoScroll: Boolean,
    onBannerTapped: BigBannerLogAction,
    onBannerPagerChanged: (Int) -> Unit
) {
    val context = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val bannerWidth = if (context.isTablet) dimensionResource(id = R.dimen.big_banner_width) else screenWidth
    // With an 800dp screen and a 600dp tablet banner the margin is 100dp on each side. On a phone
    // the banner equals the screen width, so the margin is 0. coerceAtLeast keeps the margin from
    // going negative when the banner is wider than the screen.
    val marginSize = (screenWidth - bannerWidth).coerceAtLeast(0.dp) / 2
    // Neighbouring pages peek in only when there is a side margin
    val hasSideMargin = marginSize > 0.dp

    LoopingHorizontalPager(
        modifier = modifier.padding(top = bigBannerVariant.topMargin),
        contentPadding = PaddingValues(horizontal = marginSize),
        pageSize = PageSize.Fixed(bannerWidth),
        pageCount = if (hasSideMargin) 2 else 1,
        items = bannerList,
        repeatCount = BANNER_REPEAT_COUNT,
        initialPage = 0,
        delayMillis = if (autoScroll) 5_000L else 0L,
        // The pager reports pages of its padded list; the banner index is reported here.
        onBannerPagerChanged = { page -> onBannerPagerChanged((page - BANNER_REPEAT_COUNT).mod(bannerList.size)) }
    ) { data, index ->
        val bannerData = data as BannerData

        val imageHeight: Dp
        val imageAlignment: Alignment
        val imageUrl: String

        val imageInfo = bannerData.imageInfo
        if (imageInfo != null) {
            val size = imageInfo.size
            val mask = imageInfo.mask
            val maskRatio: Float = mask.ratio
            val bigBannerHeight: Float
            // For Top, the server ratio of the image height is hidden. A 1000x600 image with ratio
            // 0.1 loses 60 and keeps 540. For other variants, masking times the width is taken
            // away, so masking 0.05 on the same image gives 600-50=550.
            if (bigBannerVariant == BigBannerVariant.Top) {
                // maskRatio *  size.height だけマスキングする
                val maskHeight = maskRatio * size.height
                bigBannerHeight = size.height - maskHeight
            } else {
                // バナーの幅に合わせて高さを合わせた時に、variant.masking だけマスキングする
                val maskHeight = bigBannerVariant.masking * size.width
                bigBannerHeight = size.height - maskHeight
            }

            imageUrl = imageInfo.url
            // The kept height is scaled by the banner width in pixels over the source width. For a
            // 720px banner, 720/1000*540 gives 388.8px, which is then turned back into dp.
            val fitWidthHeight = bannerWidth.dpToPx() / size.width * bigBannerHeight
            imageHeight = pxToDp(fitWidthHeight).dp
            // The mask alignment chooses which part of the image stays in the shortened box,
            // namely the top, the middle or the bottom.
            imageAlignment = when (mask.alignment) {
                BannerData.ImageInfo.Mask.Alignment.TOP -> Alignment.TopCenter
                BannerData.ImageInfo.Mask.Alignment.CENTER -> Alignment.Center
                BannerData.ImageInfo.Mask.Alignment.BOTTOM -> Alignment.BottomCenter
            }
        } else {
            imageUrl = bannerData.imageUrl

            // バナーの幅に合わせて高さを合わせた時に、variant.masking だけマスキングする
            val imageRatio = ResourcesCompat.getFloat(
                LocalContext.current.resources,
                R.dimen.big_banner_src_image_acpect_ratio
            )
            // Without image info the height follows the resource aspect ratio, less the variant's
            // masking share of the width. A 360dp banner with ratio 0.5 and masking 0.05 gives
            // 180-18=162dp.
            imageHeight = (bannerWidth * imageRatio) - (bigBannerVariant.masking * bannerWidth)
            // A horizontal bias of 0 centres the image, and the variant's vertical bias runs from
            // top (-1) to bottom (1).
            imageAlignment =
                BiasAlignment(0f, bigBannerVariant.verticalBias)
        }

        NetworkImage(
            url = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .debouncingOnClick(
                    onClick = { onBannerTapped.invoke(bannerData, index); Unit },
                    enabled = true
                ),
            alignment = imageAlignment,
            contentScale = ContentScale.FillWidth
        )
    }
}

/** Copies of the banners added on each side so the pager can loop. */
private const val BANNER_REPEAT_COUNT = 2
