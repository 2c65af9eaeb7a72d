/*
 * Renders a vertical previewer list with a product thumbnail header on top, followed by one
 * network image per entry of imageList, each sized by its own width-to-height ratio. The first
 * image fades into the background at its top edge. The last image carries an overlaid card for
 * continuing to read. When that last item is composed, an impression for the bottom continue
 * button is sent to two analytics sinks, at most once while the remembered flag lives. Scroll
 * state and click handling stay with the caller; this code only passes up the landing product id
 * and the continue-read click.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

import app.tracking.actions.PopupProductParamsLogAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerImage
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.feature_viewer.ContinueEpisodeCard
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.feature_viewer.ViewerNetworkImage
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.colors.PreviewerBackgroundColor
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

/**
 * A null previewedBook is allowed: its id, title and thumbnail all fall back to empty strings.
 * recommendType and logContext are used only for analytics parameters.
 */
@Composable
fun DallaRaContentList(
    modifier: Modifier,
    listState: LazyListState,
    imageList: List<RecommendPopupViewerImage>,
    recommendPopupViewerProduct: RecommendPopupViewerProduct,
    recommendType: String,
    previewedBook: PreviewedBook?,
    onClickContinueRead: () -> Unit,
    onClickProductThumbnail: (String) -> Unit,
    logContext: Map<String, String>,
) {
    // Keeps the bottom impression from being logged more than once
    val hasLogged = remember { mutableStateOf(false) }
    // The caller's modifier is chained after the full-size fill and background, so any padding it
    // adds sits inside the painted background.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(PreviewerBackgroundColor)
            .then(modifier),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is always list index 0, so the images occupy indices 1 through
        // imageList.size.
        item {
            // The click lambda forwards the landingProductId of the value the section hands back.
            thumbnailSection(
                Modifier,
                recommendPopupViewerProduct,
                { onClickProductThumbnail(it.landingProductId) }
            )
        }
        itemsIndexed(imageList) { idx, image ->
            val isLast = remember { idx == imageList.size - 1 }
            // The first-image branch is checked before isLast, so the first image wins when both
            // hold.
            if (idx == 0) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The ratio converts width to float before dividing. A 720×1080 image gives
                    // 0.667 rather than the 0 that integer division would produce.
                    ViewerNetworkImage(
                        data = image::url,
                        aspectRatio = { image.width.toFloat() / image.height },
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                    )
                    // Box draws later children on top, so this 90dp gradient covers the top of the
                    // first image. It runs from the background colour to transparent.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(90.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        PreviewerBackgroundColor,
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                }
            } else if (isLast) {
                // LazyColumn composes items only near the viewport, so this runs when the last
                // image is about to scroll into view. It runs again each time the item re-enters
                // composition, which is why the flag check is needed.
                LaunchedEffect(Unit) {
                    if (hasLogged.value.not()) {
                        val productId = recommendPopupViewerProduct.landingProductId
                        // An empty id is sent when there is no previewed book.
                        val popupProductId = previewedBook?.landingProductId.orEmpty()
                        val analyticsParams = LineAnalyticsUtil.ParamBuilder().let {
                            it.putValue("screen", "recommend_previewer")
                            it.putValue("menu", "recommend_previewer_read_more_button_bottom")
                            it.putValue("type", recommendType)
                            it.putValue("product_id", productId)
                            it.putValue("popup_product_id", popupProductId)
                            it.putAllParams(logContext)
                            it.params
                        }
                        LineAnalyticsUtil.logImpressionMap(analyticsParams)
                        // The same screen and menu names are sent with the same type, product ids
                        // and logContext as the map-based log above.
                        WebtoonAnalytics.logImpression(
                            "recommend_previewer", "recommend_previewer_read_more_button_bottom",
                            PopupProductParamsLogAction(
                                3,
                                recommendType,
                                productId,
                                popupProductId,
                                logContext
                            )
                        )
                        // The flag is set only after both logs are sent, so later runs of the
                        // effect skip logging.
                        hasLogged.value = true
                    }
                }
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    ViewerNetworkImage(
                        data = image::url,
                        aspectRatio = { image.width.toFloat() / image.height },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    // This overlay is aligned to the image's bottom edge, so the card sits over
                    // the lower part of the last image.
                    Box(Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                    ) {
                        GradientEpisodeCardBackground()
                        // This yields an empty URL when there is no book, or when no thumbnail is
                        // selected.
                        val thumbnailTinyUrl =
                            ThumbnailUtils.selectThumbnail(LocalContext.current, previewedBook?.thumbnails)?.url.orEmpty()
                        val continueReadText = stringResource(id = R.string.continuous_reading_button_bottom_text)
                        val currentBookTitle = previewedBook?.titleText.orEmpty()
                        ContinueEpisodeCard(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = if (LocalContext.current.isTablet) 47.dp else 18.dp)
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.recommend_previewer_end_guide_padding_bottom)
                                ),
                            thumbnailUrl = thumbnailTinyUrl,
                            title = continueReadText,
                            subTitle = currentBookTitle,
                            onClickContinueRead = onClickContinueRead
                        )
                    }
                }
            } else {
                // Images between the first and the last are drawn full width with no overlay.
                ViewerNetworkImage(
                    data = image::url,
                    aspectRatio = { image.width.toFloat() / image.height },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
