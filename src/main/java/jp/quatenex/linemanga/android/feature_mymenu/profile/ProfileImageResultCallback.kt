/*
 * Receives the result of the activity launched for a profile image. On RESULT_OK it uploads the
 * file at the returned URI's path through the activity's view model; otherwise it deletes the
 * temporary profile image file.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import kotlinx.coroutines.launch
import java.io.File

class ProfileImageResultCallback(
    private val activity: ProfileEditActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        try {
            if (result.resultCode == RESULT_OK) {
                // A null intent, URI or path skips both the upload and the temp-file deletion.
                result.data?.data?.path?.let { path ->
                    val model = activity.viewModel
                    model.viewModelScope.launch { model.uploadProfileImage(File(path)) }
                }
            } else {
                val model = activity.viewModel
                model.viewModelScope.launch { model.deleteProfileImageTempFile() }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while starting the coroutines reach this block; failures
            // inside the launched coroutines are not caught here.
            val message = activity.getString(R.string.error_default_message)
            activity.showSnackBar(message, null, null, null)
        }
    }
}
