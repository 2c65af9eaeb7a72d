/*
 * Shows an image fetched from a URL through Glide's Compose GlideImage, with optional loading and
 * failure placeholders, an optional cross-fade and an optional load-state callback. The
 * placeholders and the request transform are held with remember so recompositions reuse them. When
 * onState is given, the transform attaches an ImageLoadListener to each request, and that listener
 * passes every reported ImageLoadState to the caller's latest callback.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadListener
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    @DrawableRes placeholderRes: Int? = null,
    @ColorInt placeholderColor: Int? = null,
    contentScale: ContentScale = ContentScale.Fit,
    transition: ImageLoadTransition = ImageLoadTransition.FADE,
    colorFilter: ColorFilter? = null,
    onState: ((ImageLoadState) -> Unit)? = null
) {
    // Shown while loading: a solid color takes precedence over a drawable resource
    val loadingImage = remember {
        // With neither argument set the result is null, so Glide gets no loading image. With both
        // set, only the color is used and the drawable is ignored.
        when {
            placeholderColor != null -> placeholder(ColorDrawable(placeholderColor))
            placeholderRes != null -> placeholder(placeholderRes)
            else -> null
        }
    }
    // Loads report to the latest onState; rebuilt only when a listener is added or removed.
    val currentOnState by rememberUpdatedState(onState)
    val requestBuilderTransform = remember(onState != null) {
        { requestBuilder: RequestBuilder<Drawable> ->
            if (onState != null) {
                // The listener is added only when a callback exists. The builder is returned in
                // both cases, so without a listener the request goes ahead unchanged.
                requestBuilder.addListener(ImageLoadListener { state: ImageLoadState -> currentOnState?.invoke(state) })
            }
            requestBuilder
        }
    }
    val failureImage = remember {
        // Failure never uses placeholderColor. If only a color is passed, loading shows the color
        // but a failed load shows the default thumbnail.
        placeholder(placeholderRes ?: R.drawable.home_store_default_thumbnail)
    }
    // Every transition value other than FADE maps to null, which gives Glide no transition.
    val transitionProvider = if (transition == ImageLoadTransition.FADE) CrossFade else null
    GlideImage(
        model = url,
        contentDescription = contentDescription,
        modifier = Modifier.then(modifier),
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
        loading = loadingImage,
        failure = failureImage,
        transition = transitionProvider,
        requestBuilderTransform = requestBuilderTransform
    )
}
