/*
 * Lists the crop screen's outcomes: a saved image URI, a cancellation or an error.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.net.Uri

sealed class ImageCropUiEvent {
    data class ImageSave(val uri: Uri) : ImageCropUiEvent()
    data object Cancel : ImageCropUiEvent()
    data object Error : ImageCropUiEvent()
}
