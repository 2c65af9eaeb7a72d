package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.prefs.lambda.FileChooserResultCallback
import java.io.File
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.ui_core.R

/**
 * Owns the camera and document-picker launchers plus the temp files for captured photos; the
 * fragment deletes those files when it is destroyed.
 */
class WebViewFileChooser(
    val fragment: WebViewFragment
) {
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var cameraImageUri: Uri? = null
    val tempFiles = mutableListOf<File>()

    /**
     * Launchers are registered while the chooser is built, which happens as a WebViewFragment
     * field initializer, so registration comes before the fragment is created, as
     * registerForActivityResult requires.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        FileChooserResultCallback(this, 0)
    )

    val pickFilesLauncher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
        FileChooserResultCallback(this, 1)
    )

    /**
     * Each call creates a new temp JPEG in the uploads directory and records it for deletion.
     * getUriForFile throws IllegalArgumentException if no FileProvider with this authority covers
     * that directory.
     */
    fun createCameraImageUri(context: Context): Uri {
        val authority = context.applicationContext.packageName + ".jp.quatenex.linemanga.android.provider"
        val filename = "WebViewFileChooser"
        val tempFile = File.createTempFile(filename, ".jpg", FileUtils2.getUploadsDir(context))
        tempFiles.add(tempFile)
        return FileProvider.getUriForFile(context, authority, tempFile).also {
            cameraImageUri = it
        }
    }

    companion object {
        /**
         * Dialog items in display order. Clicks are matched by string id, not by position.
         */
        val contentsOptions = intArrayOf(R.string.take_a_photo, R.string.take_from_album)
    }
}
