/*
 * Wraps a list of images in an immutable, Compose-stable holder.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

@Immutable
data class SimpleViewerImageData (
    val images: List<SimpleViewerImage>
)
