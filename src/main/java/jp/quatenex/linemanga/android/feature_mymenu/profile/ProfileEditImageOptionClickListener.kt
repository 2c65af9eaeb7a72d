/*
 * Handles a tap in the profile-image option list by mapping the position back to its string id and
 * starting the matching action. There are four options: the LINE-profile upload and image removal
 * run as coroutines in the view model's scope. The camera option queues a TakeCameraImage event
 * carrying the file to write. The album option launches the activity's picker directly.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.content.ActivityNotFoundException
import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import kotlinx.coroutines.flow.update

class ProfileEditImageOptionClickListener(
    private val options: IntArray, private val activity: ProfileEditActivity
) : CommonDialog.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // Out-of-range positions are ignored. For example, position 3 with only three options does
        // nothing.
        if (position < 0 || position >= options.size) {
            return
        }

        val option = options[position]

        // An id not listed below falls through with no action.
        when (option) {
            R.string.use_line_profile -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { uploadProfileImageFromLineProfile(viewModel) }
            }

            R.string.take_a_photo -> {
                val viewModel = activity.viewModel
                val imageFile: File

                try {
                    // Getting the file may throw. Any exception becomes an ErrorOther event; on
                    // success the camera is not launched here, only requested through the event.
                    imageFile = viewModel.profileImageRepository.getProfileCameraFile()
                    viewModel.mutableUiState.update {
                        it.copy(
                            events = it.events + ProfileEditViewModel.ProfileEditUiEvent.TakeCameraImage(
                                imageFile
                            )
                        )
                    }
                } catch (e: Exception) {
                    viewModel.mutableUiState.update {
                        it.copy(
                            events = it.events + ProfileEditViewModel.ProfileEditUiEvent.ErrorOther(
                                e
                            )
                        )
                    }
                }
            }

            R.string.take_from_album -> {
                // デバイスの android 11 以降から Photopicker API が使えるようになる。
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.pickVisualMediaLauncher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    } else activity.getContentLauncher.launch("image/*")
                } catch (e: ActivityNotFoundException) {
                    // A missing picker app is reported with a snackbar rather than a dialog.
                    activity.showSnackBar(activity.getString(R.string.photo_library_not_found))
                }
            }

            R.string.remove_current_photo -> {
                val viewModel = activity.viewModel
                // Removal runs in viewModelScope, so it continues after the dialog is dismissed.
                viewModel.viewModelScope.launch { viewModel.removeProfileImage() }
            }
        }
    }
}
