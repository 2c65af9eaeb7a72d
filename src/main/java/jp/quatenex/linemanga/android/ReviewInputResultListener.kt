package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the profile edit opened to set a nickname. On RESULT_OK the returned nickname is set
 * and the review is loaded again; any other result closes the review input with RESULT_CANCELED.
 */
class ReviewInputResultListener(
    private val activity: ReviewInputActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.setNickname(result.data?.getStringExtra("NICKNAME") ?: "")
        } else {
            activity.setResult(Activity.RESULT_CANCELED, Intent())
            activity.finish()
        }
    }
}
