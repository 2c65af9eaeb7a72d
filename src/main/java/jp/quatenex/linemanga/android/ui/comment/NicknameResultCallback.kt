/*
 * Resumes the view model's pending post-comment continuation with the NICKNAME extra when the
 * result is RESULT_OK, and with an empty string for any other result code.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlin.coroutines.resume

internal class NicknameResultCallback(
    private val activity: CommentListActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val nickname = result.data?.getStringExtra("NICKNAME") ?: ""
            // The continuation is cleared after resuming because a coroutine continuation throws
            // IllegalStateException if resumed twice; when none is pending, nothing is resumed.
            activity.viewModel.postCommentContinuation?.resume(nickname)
            activity.viewModel.postCommentContinuation = null
        } else {
            activity.viewModel.postCommentContinuation?.resume("")
            activity.viewModel.postCommentContinuation = null
        }
    }
}
