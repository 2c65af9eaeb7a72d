/*
 * Provides one function object that several screens register as a callback, choosing its behaviour
 * by branch and casting target and param to match. Branches 0 and 3 fill webtoon tracking
 * parameters from a viewer activity. Branch 1 completes the login accept screen, and branch 2
 * closes a notice screen. The default branch takes one UpdateViewModel UI event from an Event
 * wrapper and drives the update screen with it. The companion helper starts activities and ignores
 * a null intent.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.api.TermsApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.bootperformance.TimestampName
import jp.quatenex.linemanga.android.extensions.dismissProgressDialog
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlin.NoWhenBranchMatchedException

/**
 * Dispatches on branch, and target must match it: 0 takes the indies viewer activity, 1
 * LoginAcceptActivity, 2 MangaBBSNoticeActivity, 3 the periodic viewer activity, and any other
 * value UpdateActivity with an Event param. A mismatch throws ClassCastException.
 */
class UiActionFunction(
    val target: Any,
    val branch: Int,
) : (Any?) -> Unit {
    /**
     * What param must be depends on branch: a WebtoonParamBuilder for 0 and 3, unused for 1 and 2,
     * and an Event for any other value.
     */
    override fun invoke(param: Any?) {
        when (branch) {
            0 -> {
                // Webtoon tracking parameters for the indies viewer
                val builder = param as WebtoonParamBuilder
                // putParam takes the value first and the key second, as every call here shows.
                builder.putParam("indies", "product_type")
                val activity = target as BaseLineMangaViewActivity
                builder.putParam(activity.bookId, "book_id")
                builder.putTrackingInfo(activity.trackingInfo)
            }

            1 -> {
                val activity = target as LoginAcceptActivity
                // The screen closes only when no agreement is required or it has been accepted.
                // Otherwise the call does nothing and the screen stays open.
                // In forced mode the terms must be agreed, and pressing accept is the agreement.
                run {
                    if (activity.forceUpdate) {
                        // The agree request is only enqueued with its callback, so the result is
                        // set and the screen finishes without waiting for a response.
                        LegacyApi.createApi(TermsApi::class.java).agree().enqueue(`LoginAcceptActivity$1`())
                    }
                    // The caller receives RESULT_OK with an empty Intent in both forced and normal
                    // mode.
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }

            2 -> {
                (target as MangaBBSNoticeActivity).finish()
            }

            3 -> {
                // Webtoon tracking parameters for the periodic viewer
                val builder = param as WebtoonParamBuilder
                builder.putParam("periodic", "product_type")
                val activity = target as BaseOriginalPeriodicViewerActivity
                builder.putParam(activity.bookId, "book_id")
                builder.putParam(activity.productId, "product_id")
                // Common parameters are added only for the periodic viewer; branch 0 adds tracking
                // info instead.
                builder.putCommonParams()
                val direction = activity.scrollDirection
                // A scrollDirection of 1 maps to vertical and 2 to horizontal; any other value
                // adds no scroll direction.
                if (direction == 1) {
                    builder.putScrollDirection("vertical")
                } else if (direction == 2) {
                    builder.putScrollDirection("horizontal")
                }
            }

            else -> {
                // Only content not yet handled is returned, and a null result makes the call do
                // nothing.
                val uiEvent = (param as Event<*>).getContentIfNotHandled() as UpdateViewModel.UIEvent?
                if (uiEvent != null) {
                    val activity = target as UpdateActivity
                    if (uiEvent is UpdateViewModel.UIEvent.Loading) {
                        if (uiEvent.isLoading) {
                            activity.showProgressDialog(R.style.SimpleCustomDialog)
                        } else {
                            activity.dismissProgressDialog()
                        }
                    } else if (uiEvent is UpdateViewModel.UIEvent.StartMainActivity) {
                        activity.navigateToMain()
                    } else if (uiEvent is UpdateViewModel.UIEvent.StartSplashMediaActivity) {
                        val filePath = uiEvent.filePath
                        val intent = Intent(activity, SplashMoviePlayActivity::class.java)
                        intent.putExtra("file_path", filePath)
                        // FROM_LAUNCH_FRAGMENT is false because this start comes from the update
                        // screen.
                        intent.putExtra("FROM_LAUNCH_FRAGMENT", false)
                        startActivitySafely(activity, intent)
                        activity.finish()
                        // Passing 0 for both animations after finish switches to the splash movie
                        // with no transition animation.
                        activity.overridePendingTransition(0, 0)
                    } else if (uiEvent is UpdateViewModel.UIEvent.StartUpdate) {
                        // startUpdate keeps the screen on and never runs two updates at once.
                        activity.startUpdate()
                    } else if (uiEvent is UpdateViewModel.UIEvent.StartMigrate) {
                        activity.startMigration()
                    } else if (uiEvent is UpdateViewModel.UIEvent.UpdateZeroPass) {
                        ZeroPassManager.requestInfo(activity, null)
                    } else if (uiEvent is UpdateViewModel.UIEvent.ShowMigrationGroup) {
                        activity.binding.migrationGroup.visibility = View.VISIBLE
                        BootPerformanceUtil.recordTimestamp(TimestampName.BOOKSHELF_REFRESH_START)
                    } else if (uiEvent is UpdateViewModel.UIEvent.HandleException) {
                        // A HandleException event with a null exception is ignored.
                        uiEvent.e?.let { activity.handleError(it) }
                    } else {
                        // Only StartSplashMediaDownload may reach this point; any other UIEvent
                        // subtype throws NoWhenBranchMatchedException.
                        if (uiEvent !is UpdateViewModel.UIEvent.StartSplashMediaDownload) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Tablets skip the splash media download and go straight to the main
                        // screen.
                        if (activity.isTablet()) {
                            activity.navigateToMain()
                        } else {
                            activity.viewModel.startSplashMediaDownloadIfNeeded(activity.applicationContext)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use this helper as a plain static method.
         */
        @JvmStatic
        fun startActivitySafely(context: Context?, intent: Intent?) {
            // The debug line is logged before the null check, so even calls with a null intent are
            // logged.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is a no-op, but a non-null intent with a null context throws
            // NullPointerException at the !! below.
            if (intent == null) {
                return
            }

            context!!.startActivity(intent)
        }
    }
}
