/*
 * Hooks the user-post feature calls into the host app for login checks and launch, reading a
 * nickname from an activity result, building an Intent for a bookId, and showing errors.
 */
package jp.quatenex.linemanga.android.feature_user_post.di

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

interface AppProviderToUserPost {
    fun launchLogin(activity: FragmentActivity?)
    fun isLoggedIn(activity: FragmentActivity?): Boolean
    fun extractNickName(activityResult: ActivityResult): String
    fun createIntent(context: Context, bookId: String): Intent
    fun showError(activity: AppCompatActivity, e: Throwable)
}
