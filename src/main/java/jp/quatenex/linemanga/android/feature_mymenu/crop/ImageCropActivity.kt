/*
 * Hosts the image crop screen: it reads the image URI from the launching intent, stores it in the
 * view model's state and shows the Compose screen. A save returns RESULT_OK with the saved URI. A
 * cancel or an error returns RESULT_CANCELED with no data. In every one of these cases the
 * activity then finishes.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class ImageCropActivity : Hilt_ImageCropActivity() {

    private val viewModel: ImageCropViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the intent has no data URI, and that case closes the screen in the
        // else branch.
        val imageUri = intent?.data?.toString()
        if (imageUri != null) {
            // The URI is written to state before setContent, so it is already there when the
            // screen is first composed.
            viewModel.mutableUiState.update { it.copy(imageUri = imageUri) }
            setOrientationForScreenSize()

            setContent {
                MangaTheme(false) {
                    ImageCropScreen(
                        viewModel,
                        onImageSaved = { uri -> onSaveClick(uri) },
                        onCancel = { onFailed() },
                        onError = { onFailed() }
                    )
                }
            }
        } else {
            // No result is set here, so the caller receives the default canceled result.
            finish()
        }
    }

    private fun onSaveClick(uri: Uri) {
        val intent = Intent()
        intent.data = uri
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onSuccess() {
        val intent = Intent()
        intent.data = null
        setResult(Activity.RESULT_OK, intent)
    }

    private fun onFailed() {
        val intent = Intent()
        intent.data = null
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
