/*
 * Invoked with no argument, it acts on a ReviewInputActivity according to the mode fixed at
 * construction. Modes 0, 1 and 2 finish the activity. Any other mode only shows the default error
 * message in a snackbar and leaves the activity open.
 */
package app.review.input

import android.app.Activity
import android.content.Intent
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

class ReviewInputNavigationCallback(
    private val activity: ReviewInputActivity,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val scope = Intent()
                // The result is set before finish, so the caller receives a cancellation with an
                // empty intent.
                activity.setResult(Activity.RESULT_CANCELED, scope)
                activity.finish()
            }
            1 -> {
                val message = activity.getString(R.string.error_default_message)
                activity.showMessageOnUiThread(message)
                activity.finish()
            }
            2 -> activity.finish()
            else -> {
                val message = activity.getString(R.string.error_default_message)
                activity.showSnackBar(message, null, null, null)
            }
        }
    }
}
