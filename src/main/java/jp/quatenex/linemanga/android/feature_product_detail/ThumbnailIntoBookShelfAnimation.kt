/*
 * Shows a product's thumbnail popping in, pausing, then sliding away while shrinking, and then
 * notifies the caller. Three remembered Animatables for scale, offset and alpha survive
 * recomposition and are read in the image box's alpha and graphicsLayer, so each animation frame
 * redraws the image. A LaunchedEffect keyed on visible drives them. When visible is true and the
 * thumbnail has a URL and a size, fade and grow run together, a 1200 ms pause follows, and then
 * move and shrink run together before runTogether and onEnd. Otherwise onEnd fires at once, and
 * turning visible off snaps all three values back to their start.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * サムネイル画像を本棚にしまうアニメーション
 */
@Composable
fun ThumbnailIntoBookShelfAnimation(
    modifier: Modifier,
    visible: Boolean,
    thumbnails: Thumbnails?,
    skipImage: Boolean,
    runTogether: () -> Unit,
    onEnd: () -> Unit,
) {
    val context: Context = LocalContext.current
    // skipImage forces a null thumbnail, so nothing is drawn and the effect calls onEnd
    // immediately.
    val thumbnail: Thumbnail? = if (skipImage) null else thumbnails?.let { ThumbnailUtils.selectThumbnail(context, it) }
    // Starts at 0.1 so the image grows from small. The reset at the end of the effect must use the
    // same value.
    val scaleAnimation: Animatable<Float, AnimationVector1D> = remember { Animatable(0.1f) }
    val offsetAnimation: Animatable<Offset, AnimationVector2D> = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    val alphaAnimation: Animatable<Float, AnimationVector1D> = remember { Animatable(0f) }

    if (thumbnail != null && !thumbnail.url.isNullOrEmpty()) {
        val maxWidth: Dp = dimensionResource(id = R.dimen.product_detail_top_image_width_max)
        // Takes the smaller of the box ratio and the image's own width/height, so wide images are
        // capped at the box shape. For example, a 120×160 dp box gives 0.75, and an 800×600 image
        // (1.33) is reduced to 0.75.
        val calculatedAspect: Float = (maxWidth / dimensionResource(id = R.dimen.product_detail_top_image_height))
            .coerceAtMost(thumbnail.width / thumbnail.height.toFloat())
        val expectHeight: Dp = dimensionResource(id = R.dimen.product_detail_top_image_height)
        // A non-positive aspect falls back to the maximum width.
        val imageWidth = if (calculatedAspect > 0f) {
            expectHeight * calculatedAspect
        } else {
            dimensionResource(id = R.dimen.product_detail_top_image_width_max)
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // graphicsLayer transforms change only drawing, not measurement, so the Column keeps
            // its laid-out size while the image scales and moves.
            Box(
                modifier = Modifier
                    .width(imageWidth)
                    .alpha(alphaAnimation.value)
                    .graphicsLayer {
                        scaleX = scaleAnimation.value
                        scaleY = scaleAnimation.value
                        translationX = offsetAnimation.value.x
                        translationY = offsetAnimation.value.y
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // サムネイルが読み込まれるまでの余白用
                Box(modifier = Modifier
                    .width(imageWidth)
                    .aspectRatio(calculatedAspect))

                // サムネイル
                NetworkImage(
                    url = thumbnail.url!!,
                    modifier = Modifier
                        .width(imageWidth)
                        .aspectRatio(calculatedAspect)
                        .shadow(3.dp),
                    contentDescription = null
                )
            }
            // Bottom padding keeps space under the image inside the caller's layout.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.purchase_animation_thumbnail_padding_bottom)))
        }
    }

    // アニメーション終点座標計算ここから----------------
    val configuration: Configuration = LocalConfiguration.current
    // Screen size in dp from the configuration is used only to compute the move end point.
    val screenHeight: Dp = configuration.screenHeightDp.dp
    val screenHeightHalf: Dp = screenHeight.div(2f)
    val screenWidthHalf: Dp = configuration.screenWidthDp.dp.div(2f)
    val sideMargin: Dp = dimensionResource(id = R.dimen.common_side_margin)
    val footerHeight: Dp = dimensionResource(id = R.dimen.footer_tab_height)

    // A change of visible cancels the running coroutine and starts a new branch.
    LaunchedEffect(visible) {
        when {
            visible -> when {
                // This adds hasSize to the drawing check above. A thumbnail with a URL but no size
                // is laid out but stays transparent, and onEnd is called without animating.
                thumbnail != null && !thumbnail.url.isNullOrEmpty() && thumbnail.hasSize() -> launch {
                    // The fade takes 10 ms while the bouncy spring scales from 0.1 to 1. Both must
                    // finish before the pause.
                    awaitAll(
                        async { alphaAnimation.animateTo(1f, tween(10)) },
                        async { scaleAnimation.animateTo(1f, spring(Spring.DampingRatioMediumBouncy)) },
                    )
                    delay(1200)
                    awaitAll(
                        async {
                            // The offset is relative to the box's laid-out position. On a 360×640
                            // dp screen with a 16 dp margin and a 56 dp footer, the end point is
                            // (196, 376).
                            val moveEndPoint = Offset(
                                (screenWidthHalf + sideMargin).value,
                                screenHeightHalf.value + footerHeight.value
                            )
                            // No animation spec is given here, so animateTo uses its default
                            // spring.
                            offsetAnimation.animateTo(moveEndPoint)
                        },
                        async { scaleAnimation.animateTo(0.2f, spring(Spring.DampingRatioLowBouncy)) },
                    )
                    // runTogether is called before onEnd, and only after both the move and the
                    // shrink complete.
                    runTogether()
                    onEnd()
                }
                else -> onEnd()
            }
            else -> launch {
                // snapTo resets without animating, so the next visible run starts from the initial
                // state.
                scaleAnimation.snapTo(0.1f)
                alphaAnimation.snapTo(0f)
                offsetAnimation.snapTo(Offset.Zero)
            }
        }
    }
}
