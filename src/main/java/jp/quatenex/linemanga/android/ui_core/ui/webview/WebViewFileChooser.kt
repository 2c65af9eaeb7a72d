package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import android.content.DialogInterface
import java.io.File
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

/**
 * Owns the camera and document-picker launchers plus the temp files for captured photos; the
 * fragment deletes those files when it is destroyed.
 */
class WebViewFileChooser(
    val fragment: WebViewFragment
) {
    var filePathCallback: ValueCallback<Array<Uri>?>? = null
    var cameraImageUri: Uri? = null
    val tempFiles = mutableListOf<File>()

    /**
     * Launchers are registered while the chooser is built, which happens as a WebViewFragment
     * field initializer, so registration comes before the fragment is created, as
     * registerForActivityResult requires.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { saved ->
        // The page gets the captured photo, or null when the camera was left without one.
        val uri = cameraImageUri
        answer(if (saved == true && uri != null) arrayOf(uri) else null)
    }

    val pickFilesLauncher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        answer(uris?.takeIf { it.isNotEmpty() }?.toTypedArray())
    }

    /** Every file request from the page is answered exactly once; the callback is then dropped. */
    private fun answer(result: Array<Uri>?) {
        filePathCallback?.onReceiveValue(result)
        filePathCallback = null
    }

    /**
     * Lets the user take a photo or pick from the album. Backing out of the choice answers the
     * page with no file.
     */
    fun showContentsSelect(acceptTypes: Array<String>?) {
        val types = acceptTypes?.filter { it.isNotBlank() }?.toTypedArray()?.takeIf { it.isNotEmpty() } ?: arrayOf("*/*")
        val dialog = CommonDialog.DialogBuilder().build()
        dialog.listItems = ArrayList(contentsOptions.map { fragment.getString(it) })
        dialog.itemClickListener = ContentsSelectListener(this, types)
        dialog.cancelListener = DialogInterface.OnCancelListener { answer(null) }
        dialog.showDialog(fragment.childFragmentManager)
    }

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
