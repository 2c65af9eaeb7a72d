/*
 * Implements AppProviderToUserPost for the user-post feature. Login state and the login action
 * depend only on whether the activity is a LineMangaMainActivity. Errors are handed to the UI
 * thread as an ErrorDisplayRunnable. Profile editing goes through an intent whose result carries
 * the nickname back to extractNickName.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.error.handling.ErrorDisplayRunnable
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.feature_user_post.di.AppProviderToUserPost

class DefaultAppProviderToUserPost : AppProviderToUserPost {
    override fun isLoggedIn(activity: FragmentActivity?): Boolean {
        // Decided purely by activity type: a null activity or any other type gives false.
        return activity is LineMangaMainActivity
    }

    override fun launchLogin(activity: FragmentActivity?) {
        (activity as? LineMangaMainActivity)?.apply {
            // A null or non-main activity does nothing; otherwise the STORE tab is selected.
            switchTab(TabType.STORE)
        }
    }

    override fun showError(activity: AppCompatActivity, throwable: Throwable) {
        // runOnUiThread runs the runnable at once on the UI thread or posts it otherwise, so
        // showError may be called from a background thread.
        activity.runOnUiThread(
            ErrorDisplayRunnable(
                throwable,
                activity,
                1
            )
        )
    }

    override fun createIntent(context: Context, nickName: String): Intent {
        return ProfileEditActivity.createIntent(context, nickName).apply {
            // The extra is added to the intent ProfileEditActivity.createIntent returns, so the
            // caller launches that same intent with REQUEST_MODE set.
            putExtra(
                "REQUEST_MODE",
                30
            )
        }
    }

    override fun extractNickName(activityResult: ActivityResult): String {
        // Missing result data or a missing NICKNAME extra both give an empty string, never null.
        return activityResult.data?.getStringExtra("NICKNAME") ?: ""
    }
}
