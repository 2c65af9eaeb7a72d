/*
 * Handles one outcome of the review input flow per mode, and the argument's type depends on the
 * mode. Mode 0 takes a nickname and launches the provider's intent through the activity's result
 * launcher. Mode 1 shows a Throwable through the provider and finishes. Mode 2 takes a rating
 * string and reports a posted review. Any other mode shows a string resource id in a snackbar.
 */
package app.review.input

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

class ReviewInputResultCallback(
    private val activity: ReviewInputActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val nickname = arg as String
                val b = ReviewInputActivity.DEFAULT_INDEX
                val provider = activity.appProviderToUserPost
                val intent = provider.createIntent(activity, nickname)
                activity.resultLauncher.launch(intent)
            }
            1 -> {
                val error = arg as Throwable
                val provider = activity.appProviderToUserPost
                provider.showError(activity, error)
                activity.finish()
            }
            2 -> {
                val valuation = arg as String
                // The local broadcast with action filter_review_create goes out before the
                // activity finishes.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("filter_review_create"))
                val message = activity.getString(R.string.review_posted)
                activity.showMessageOnUiThread(message)
                val intent = Intent()
                activity.setResult(Activity.RESULT_OK, intent)
                // Only a valuation of exactly "5" adds key_reviewed_5_star. For example, "4" or
                // "5.0" leave the intent without it.
                if (valuation == "5") {
                    intent.putExtra("key_reviewed_5_star", true)
                }
                activity.finish()
            }
            else -> {
                val message = activity.getString(arg as Int)
                activity.showSnackBar(message, null, null, null)
            }
        }
    }
}
