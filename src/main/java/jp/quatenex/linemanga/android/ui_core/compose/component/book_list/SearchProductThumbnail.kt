/*
 * Shows a search-result thumbnail at a fixed width and aspect ratio. It loads the image from a URL
 * and switches to a bundled default picture once loading fails. A remembered error flag picks the
 * branch, and the load listener sets it on failure, which recomposes into the default branch. On
 * success the listener stores the image height scaled to the thumbnail width. The border drawer
 * reads that height so the outline matches the visible image.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@Composable
fun SearchProductThumbnail(url: String?) {
  // Only the Failure branch sets this and nothing here clears it, so after one failed load the
  // default thumbnail stays.
  val isError: MutableState<Boolean> = remember { mutableStateOf(false) }
  // Height of the loaded image scaled to the thumbnail width; null until the image is loaded
  val imageHeight: MutableState<Dp?> = remember { mutableStateOf<Dp?>(null) }
  val imageWidth = dimensionResource(id = R.dimen.search_result_list_image_width)
  val imageRatio = 0.70422536F
  val border = SolidColor(MangaLine_04)
  val density = LocalDensity.current
  val pxToDp: (Float) -> Dp = remember(density) {
    { px: Float -> with(density) { px.toDp() } }
  }
  val isDefaultThumbnail = isError.value
  if (isDefaultThumbnail) {
    val painter = painterResource(id = R.drawable.home_store_default_thumbnail)
    val modifier = Modifier
        .width(imageWidth).aspectRatio(imageRatio)
    // Draws after the content, so the 1dp outline sits on top of the whole default image box.
    val drawBorder = remember(border) {
      val draw: ContentDrawScope.() -> Unit = {
        drawContent()
        drawRect(brush = border, style = Stroke(width = 1.dp.toPx()))
      }
      draw
    }
    Image(
        painter = painter,
        contentDescription = "default thumbnail",
        modifier = modifier.drawWithContent(drawBorder),
        contentScale = ContentScale.Crop,
    )
  } else {
    val thumbnailUrl = url ?: ""
    val modifier = Modifier
        .width(imageWidth).aspectRatio(imageRatio)
    // The border follows the loaded image's height, not the whole thumbnail box
    val drawBorder = remember(border) {
      // Reads imageHeight at draw time, so a later Success moves the outline without rebuilding
      // this lambda. If the box is 140px tall, a 120px image gets a 120px border, while a 200px
      // image is capped at 140px.
      val draw: ContentDrawScope.() -> Unit = {
        drawContent()
        val height = imageHeight.value?.toPx()?.coerceAtMost(size.height) ?: size.height
        drawRect(brush = border, size = Size(size.width, height), style = Stroke(width = 1.dp.toPx()))
      }
      draw
    }
    // FillWidth keeps the image's own ratio, so its height can differ from the box's.
    val contentScale = ContentScale.FillWidth
    // The captured MutableStates are remembered objects, so only pxToDp and imageWidth are keys.
    val imageLoadStateListener: (ImageLoadState) -> Unit = remember(pxToDp, imageWidth) {
      { state ->
        when (state) {
          is ImageLoadState.Failure -> isError.value = true
          is ImageLoadState.Success -> {
            val drawable = state.drawable
            // Skips drawables with no intrinsic width (Android reports -1), so imageHeight stays
            // null and the border spans the box. For example, 72dp wide and 600×900px gives 108dp.
            if (drawable.intrinsicWidth > 0) {
              // Scales the image to the thumbnail width in dp; density cancels in the ratio.
              imageHeight.value = imageWidth * (pxToDp(drawable.intrinsicHeight.toFloat()) / pxToDp(drawable.intrinsicWidth.toFloat()))
            }
          }
        }
      }
    }
    NetworkImage(
        thumbnailUrl,
        modifier.drawWithContent(drawBorder),
        contentScale = contentScale,
        transition = ImageLoadTransition.NO_TRANSITION,
        onState = imageLoadStateListener,
    )
  }
}
