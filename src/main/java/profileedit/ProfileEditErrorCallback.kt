/*
 * Maps a branch number fixed at construction to one error or exit reaction on the profile edit
 * screen. Most branches show a snackbar message, branch 2 opens the comment review guideline, and
 * branch 3 cancels and closes the screen. Any number that is not 0 to 5 falls to the upload-failed
 * message.
 */
package profileedit

import android.app.Activity
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.utils.NoticeUtils

class ProfileEditErrorCallback(private val activity: ProfileEditActivity, private val branch: Int) : Function0<Unit> {
    override fun invoke() {
        when (branch) {
            0 -> {
                activity.showSnackBar(activity.getString(R.string.line_profile_image_not_found), null, null, null)
            }
            1 -> {
                activity.showSnackBar(activity.getString(R.string.error_default_message), null, null, null)
            }
            2 -> {
                NoticeUtils.openCommentReviewGuideline(activity)
            }
            3 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            4 -> {
                // The number 3 is passed as the format argument of the length message.
                activity.showSnackBar(activity.getString(R.string.error_length_greater_than, 3), null, null, null)
            }
            5 -> {
                activity.showSnackBar(activity.getString(R.string.error_input_correct_string), null, null, null)
            }
            else -> {
                activity.showSnackBar(activity.getString(R.string.error_upload_failed), null, null, null)
            }
        }
    }
}
