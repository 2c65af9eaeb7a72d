/*
 * Width, height, size and URL of one image, immutable for Compose.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

@Immutable
data class SimpleViewerImage(
    val width: Int,
    val height: Int,
    val size: Int,
    val url: String
)
