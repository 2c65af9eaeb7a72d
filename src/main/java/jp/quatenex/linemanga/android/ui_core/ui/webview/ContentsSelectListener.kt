/*
 * Handles the choice made in the photo-source dialog that WebViewFileChooser shows, mapping the
 * clicked index through WebViewFileChooser.contentsOptions to either the camera or the document
 * picker. Both launch helpers are extensions on the chooser, so they use its fragment and
 * launchers, and any failure to launch becomes a snackbar instead of propagating.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.ActivityNotFoundException
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

/**
 * permissions carries the accept types that showContentsSelect passes in, and it goes to the
 * document picker as its MIME filter.
 */
class ContentsSelectListener(
    private val chooser: WebViewFileChooser,
    private val permissions: Array<String>
) : CommonDialog.OnItemClickListener {

    override fun onItemClick(index: Int) {
        // Guards against an index outside contentsOptions, for example -1 or 2 with the two
        // options, so the array lookup cannot throw.
        if (index < 0 || index >= WebViewFileChooser.contentsOptions.size) return

        when (WebViewFileChooser.contentsOptions[index]) {
            R.string.take_a_photo -> chooser.launchTakePicture()
            R.string.take_from_album -> chooser.launchPickFiles(permissions)
        }
    }
}

private fun WebViewFileChooser.launchTakePicture() {
    try {
        // Nothing is launched while the fragment has no context, since requireContext would throw.
        if (fragment.context != null) {
            takePictureLauncher.launch(createCameraImageUri(fragment.requireContext()))
        }
    } catch (ex: ActivityNotFoundException) {
        val msg = fragment.getString(R.string.camera_not_found)
        fragment.showSnackBarForFragment(msg)
    } catch (ex: Exception) {
        val msg = fragment.getString(R.string.error_default_message)
        fragment.showSnackBarForFragment(msg)
    }
}

private fun WebViewFileChooser.launchPickFiles(permissions: Array<String>) {
    try {
        pickFilesLauncher.launch(permissions)
    } catch (ex: ActivityNotFoundException) {
        val msg = fragment.getString(R.string.photo_library_not_found)
        fragment.showSnackBarForFragment(msg)
    } catch (ex: Exception) {
        val msg = fragment.getString(R.string.error_default_message)
        fragment.showSnackBarForFragment(msg)
    }
}
