/*
 * One callback class handles four profile-edit actions, picked by the branch number fixed at
 * construction, and invoke casts its single argument to the type that branch expects. Branch 0
 * builds an image-option list dialog, 1 launches the camera into a file, 2 opens the crop screen
 * for an image Uri, and any other value returns the nickname to the caller and closes the screen.
 * An argument of the wrong type for the branch throws at the cast.
 */
package profileedit

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditImageOptionClickListener
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

class ProfileEditActionCallback(private val activity: ProfileEditActivity, private val branch: Int) : Function1<Any,Unit> {
    override fun invoke(args: Any) {
        when (branch) {
            0 -> {
                var options = ProfileEditActivity.profileImageOptions
                // When the argument is true, the remove options are appended after the profile
                // options, so their order is kept.
                if (args as Boolean) {
                    options = options + ProfileEditActivity.removeImageOptions
                }
                val builder = CommonDialog.DialogBuilder()
                // Options are string resource ids resolved to text in the same order the click
                // listener receives them, so a clicked index maps back to its option.
                val items = options.map { activity.getString(it) }
                val dialog = builder.dialog
                dialog.cancelable = true
                dialog.listItems = ArrayList(items)
                // The dialog dismisses itself after any item click.
                dialog.itemClickListener = ProfileEditImageOptionClickListener(options, activity)
                builder.show(activity.supportFragmentManager)
            }
            1 -> {
                val file = args as File
                try {
                    // The authority is the package name plus a fixed suffix and must match a
                    // provider declared for the app, or getUriForFile throws and the generic error
                    // snackbar is shown.
                    val uri = FileProvider.getUriForFile(
                        activity,
                        "${activity.applicationContext.packageName}.jp.quatenex.linemanga.android.provider",
                        file
                    )
                    activity.takePictureLauncher.launch(uri)
                } catch (e: ActivityNotFoundException) {
                    // A missing camera app gets its own message, and any other failure falls
                    // through to the generic one.
                    activity.showSnackBar(activity.getString(R.string.camera_not_found), null, null, null)
                } catch (e: Exception) {
                    activity.showSnackBar(activity.getString(R.string.error_default_message), null, null, null)
                }
            }
            2 -> {
                val intent = Intent(activity, ImageCropActivity::class.java).setData(args as Uri)
                activity.startActivityLauncher.launch(intent)
            }
            else -> {
                val i = Intent()
                i.putExtra("NICKNAME", args as String)
                // The nickname goes back under the NICKNAME extra with RESULT_OK before the screen
                // finishes.
                activity.setResult(Activity.RESULT_OK, i)
                activity.finish()
            }
        }
    }
}
