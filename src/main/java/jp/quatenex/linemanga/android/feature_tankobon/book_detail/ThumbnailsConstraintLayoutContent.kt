/*
 * Draws a book thumbnail inside a ConstraintLayout, with a shadow spacer anchored below it. The
 * image is sized from thumbnailImageWidth and the given height, outlined with the given brush and
 * stroke, and scaled by the caller's scale state. The shadow takes the same scale and also the
 * alpha state. Both State values are read during composition, so this content recomposes whenever
 * either changes.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage

/**
 * Book thumbnail with a border and a shadow drawn below it.
 */
@Composable
internal fun ThumbnailsConstraintLayoutContent(
    thumbnails: BookThumbnails,
    thumbnailHeight: Dp,
    drawable: Drawable,
    color: SolidColor,
    stroke: Stroke,
    scaleState: State<Float>,
    alphaState: State<Float>
) {
    ConstraintLayout {
        // Both references are created up front so that the shadow, declared first, can link to the
        // thumbnail declared after it.
        val (thumbnailRef, shadowRef) = createRefs()
        val imageWidth = thumbnailImageWidth(thumbnails, thumbnailHeight)
        val shadowHeight = dimensionResource(R.dimen.book_detail_default_book_thumbnail_shadow_height)
        // The shadow is wider than the image by a fixed dimension, and it is centred under the
        // thumbnail. For example, a 100dp image with 8dp extra gives a 108dp shadow.
        val shadowWidth =
            dimensionResource(R.dimen.book_detail_selected_book_thumbnail_shadow_additional_width) + imageWidth
        val shadowMarginTop = dimensionResource(R.dimen.book_detail_selected_book_thumbnail_shadow_margin_top)

        // Shadow: the drawable is painted behind an empty spacer
        Spacer(
            modifier = Modifier
                .width(shadowWidth)
                .height(shadowHeight)
                .scale(scaleState.value)
                .alpha(alphaState.value)
                .drawBehind {
                    // Bounds are reset on every draw to the spacer's current size so the drawable
                    // stretches to fill it. The earlier scale and alpha modifiers also apply to
                    // this drawing.
                    drawIntoCanvas { canvas ->
                        drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                        drawable.draw(canvas.nativeCanvas)
                    }
                }
                .constrainAs(shadowRef) {
                    // The thumbnail's bottom edge includes its bottom padding, so the shadow
                    // starts below that padding plus the margin.
                    top.linkTo(thumbnailRef.bottom, margin = shadowMarginTop)
                    centerHorizontallyTo(thumbnailRef)
                }
        )

        // Both image branches share this modifier, so the placeholder and the network image get
        // identical size, padding, scale and border.
        val imageModifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.book_detail_default_book_thumbnail_bottom_padding))
            .padding(horizontal = dimensionResource(R.dimen.book_detail_default_book_thumbnail_horizontal_padding))
            .width(imageWidth)
            .height(thumbnailHeight)
            .scale(scaleState.value)
            .drawWithContent {
                // The content is drawn first and the rectangle after it, so the border sits on top
                // of the image. The border covers the width-by-height area inside the padding and
                // scales along with the image.
                drawContent()
                drawRect(brush = color, style = stroke)
            }
            .constrainAs(thumbnailRef) {
                // The thumbnail is pinned to the top of the layout and centred, which makes it the
                // anchor the shadow hangs from.
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            }

        // The placeholder is shown when the book is flagged as having no image, and also when the
        // large thumbnail or its URL is null.
        if (thumbnails.isNoImage) {
            Image(
                painter = painterResource(R.drawable.home_store_default_thumbnail),
                contentDescription = null,
                modifier = imageModifier
            )
        } else {
            // Falls back to the default thumbnail when there is no large image URL
            thumbnails.thumbnails.large?.url?.let { url ->
                NetworkImage(url, imageModifier)
            } ?: Image(
                painter = painterResource(R.drawable.home_store_default_thumbnail),
                contentDescription = null,
                modifier = imageModifier
            )
        }
    }
}
