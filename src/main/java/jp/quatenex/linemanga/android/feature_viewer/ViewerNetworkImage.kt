/*
 * Shows a viewer image that Glide loads from the data string, wrapped as OriginalViewerUrl, with a
 * loading indicator drawn in the top-left area. The indicator stays visible until the callback
 * given to ImageLoadListener runs. The request skips the disk cache and runs at immediate
 * priority. One ratio from aspectRatio sizes both the image and the indicator box, and any ratio
 * above 3 or below 0.3 becomes a square.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.graphics.drawable.Drawable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.ContentScale

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy

import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadListener
import jp.quatenex.linemanga.android.ui_core.glide.loader.OriginalViewerUrl

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ViewerNetworkImage(
    data: () -> String,
    aspectRatio: () -> Float,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillWidth,
    contentDescription: () -> String? = remember { { null } },
) {
    // The key is rebuilt when the data lambda instance changes, even if the new lambda returns the
    // same string.
    val uri = remember(data) { OriginalViewerUrl(data()) }
    // Only ever set to false, by the load listener below.
    val isLoading = remember { mutableStateOf(true) }

    // Remembered without keys, so recompositions reuse the same transform and listener.
    val requestListener = remember {
        { builder: RequestBuilder<Drawable> ->
            builder.skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.IMMEDIATE)
                .addListener(ImageLoadListener { isLoading.value = false })
        }
    }
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        val ratio = aspectRatio()
        // Example: a ratio of 4 or 0.2 gives 1f, and a ratio of 0.7 is kept.
        val imageModifier = if (ratio > 3f || ratio < 0.3) {
            // 极端长宽比的图片按正方形显示
            modifier.aspectRatio(1f, true)
        } else {
            modifier.aspectRatio(ratio, true)
        }
        GlideImage(
            uri,
            contentDescription(),
            imageModifier,
            contentScale = contentScale,
            requestBuilderTransform = requestListener,
        )
        // Uses the same clamped ratio as the image but not the passed modifier.
        Box(
            modifier = Modifier.aspectRatio(if (ratio > 3f || ratio < 0.3) 1f else ratio)
                // Draw the loading indicator only while the image is loading
                .drawWithContent {
                    // Reading the state during drawing means a change only triggers a redraw, not
                    // a recomposition.
                    if (isLoading.value) {
                        drawContent()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            LoadingContent()
        }
    }
}
