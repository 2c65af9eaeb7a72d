/*
 * Holds the crop screen's state: the source URI string, the loaded bitmap, the crop parameters and
 * the event list.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.graphics.Bitmap

data class ImageCropUiState(
    val imageUri: String? = null,
    val bitmap: Bitmap? = null,
    val imageCropParam: ImageCropParam = ImageCropParam(),
    val events: List<ImageCropUiEvent> = listOf()
)
