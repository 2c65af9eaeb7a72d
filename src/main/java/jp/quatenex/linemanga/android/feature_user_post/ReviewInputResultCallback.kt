/*
 * Handles the result of the activity launched from ReviewInputActivity. On RESULT_OK it reads the
 * nickname through appProviderToUserPost and puts it into the view model's state before loadReview
 * runs, so the load already sees it. Any other result code closes the screen.
 */
package jp.quatenex.linemanga.android.feature_user_post

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.update

class ReviewInputResultCallback(
    val activity: ReviewInputActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // ログイン成功後のNicknameをstateにセットし、レビューを読み込む
            val nickName = activity.appProviderToUserPost.extractNickName(result)
            activity.viewModel.run {
                mutableState.update { it.copy(nickName = nickName) }
                loadReview()
            }
        } else {
            activity.run {
                // The empty Intent carries no extras, so the caller gets only RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
        }
    }
}
