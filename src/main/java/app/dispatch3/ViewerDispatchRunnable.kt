/*
 * Runs many unrelated deferred tasks through one Runnable that carries an opcode and two untyped
 * arguments. run() casts arg1 and arg2 to the types the chosen opcode needs, then calls the
 * matching helper or performs the task inline. Wrong argument types surface as a
 * ClassCastException only when run() executes. The longer branches finish setting up the novel
 * viewer once it reports ready, show a pending periodic coin-back popup on the progressive viewer,
 * and show a toast for a download worker, which is also the branch for any unlisted opcode.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.talbeza.bookreader.container.PageProgressionDirection
import com.elvovia.ad.internal.s
import com.elvovia.ad.internal.movie.exoplayer.a_2
import com.elvovia.ad.internal.movie.exoplayer.p
import com.elvovia.ad.internal.movie.exoplayer.q
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.C0
import com.inmobi.media.Yb
import com.inmobi.media.n1
import com.inmobi.media.q0
import com.inmobi.media.t3_2
import com.inmobi.media.tc
import com.inmobi.media.u0_2
import com.inmobi.media.w5_2
import com.inmobi.media.x7_2
import com.inmobi.media.y7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.safedk.android.utils.Logger
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.persistence.FilePreferences
import java.util.HashMap
import java.util.LinkedHashMap
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.reward.RewardCoinPeriodicCoinBackLatePopupWindow
import jp.quatenex.linemanga.android.reward.RewardCoinPeriodicCoinBackPopupWindow
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.ui.viewer.ViewerPreference
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.toast.ToastCompat
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker
import timber.log.Timber
import viewer.callbacks.NovelViewerTask

/** Runs one of several deferred actions, selected by [opcode], on [arg1] with [arg2]. */
class ViewerDispatchRunnable(val opcode: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> t3_2.a(arg1 as LinkedHashMap<*, *>, arg2 as Context)
            // Opcodes 1 to 5 all call the same method name, and Kotlin picks the overload from the
            // static type of the cast second argument. The opcode alone therefore decides which
            // overload runs.
            1 -> tc.a(arg1 as tc, arg2 as n1)
            2 -> tc.a(arg1 as tc, arg2 as Yb)
            3 -> tc.a(arg1 as tc, arg2 as String)
            4 -> tc.a(arg1 as tc, arg2 as ByteArray)
            5 -> tc.a(arg1 as tc, arg2 as AdMetaInfo)
            6 -> u0_2.a(arg1 as x7_2, arg2 as C0)
            7 -> w5_2.a(arg1 as w5_2, arg2 as q0)
            // arg1 is passed uncast as Any? and may be null; only arg2 is checked.
            8 -> y7_2.a(arg1, arg2 as y7_2)
            // Landscape orientation from the given Configuration becomes the first flag, and the
            // second flag is false here.
            9 -> {
                BaseBookViewerActivity.INITIAL_PAGE_INDEX
                (arg1 as BaseBookViewerActivity<*>).applyReadDirection((arg2 as Configuration).orientation == Configuration.ORIENTATION_LANDSCAPE, false)
            }

            // Same direction update as opcode 9, for the progressive viewer.
            10 -> {
                (arg1 as BaseProgressiveBookViewerActivity).applyReadDirection(
                    (arg2 as Configuration).orientation == Configuration.ORIENTATION_LANDSCAPE,
                    false
                )
            }

            11 -> {
                BaseViewerActivity.DEFAULT_INT
                val base = arg1 as BaseViewerActivity
                // The main activity intent carries an action string and the product id taken from
                // arg2, which must be a String.
                val intent = LineMangaMainActivity.createIntent(base).apply {
                    action = "linemanga.intent.action.OPEN_STORE_BOOK_DETAIL"
                    putExtra("product_id", arg2 as String)
                }
                // Opens the screen through the companion helper, so the SafeDK log line is written
                // first.
                startActivityWithLog(base, intent)
            }

            12 -> {
                val viewer = arg1 as LineMangaNovelViewerActivity
                // isViewerReady is a one-shot guard: it is cleared at once, so a second run skips
                // all the setup and only reaches hideLoading at the end.
                if (viewer.isViewerReady) {
                    viewer.isViewerReady = false
                    // A null arg2 keeps the viewer's current readDirection.
                    if (arg2 != null) {
                        viewer.readDirection = arg2 as PageProgressionDirection
                    }
                    // The container's direction is set only when both the container and
                    // readDirection are non-null.
                    viewer.epubContainer?.let { container ->
                        viewer.readDirection?.let { readDir -> container.pageProgressionDirection = readDir }
                    }
                    if (viewer.isRightToLeft) {
                        (viewer.findViewById(R.id.read_mode_img) as ImageView).setImageResource(R.drawable.viewer_direction_custompopup1)
                    } else {
                        (viewer.findViewById(R.id.read_mode_img) as ImageView).setImageResource(R.drawable.viewer_direction_custompopup3)
                    }
                    // Menu buttons are updated only when both the menu view and the book exist.
                    viewer.menuView?.let {
                        viewer.book?.let { book ->
                            it.setPrevNextButtonHorizontalReversed(!viewer.isRightToLeft)
                            it.setPrevNextText(
                                viewer.getString(R.string.viewer_menu_prev_volume),
                                viewer.getString(R.string.viewer_menu_next_volume)
                            )
                            // Next stays enabled in a trial even without a next book. Example:
                            // trial with prevBook null and nextBook null gives prev disabled, next
                            // enabled.
                            it.setPrevNextEnabled(
                                book.prevBook != null,
                                viewer.isTrial || book.nextBook != null
                            )
                        }
                    }
                    viewer.updateSeekBarPage(viewer.currentPageNumber, false, true)
                    // The file name is packageName + "_preferences", the same name Android uses
                    // for default shared preferences.
                    val preference = viewer.getSharedPreferences(viewer.packageName + "_preferences", Context.MODE_PRIVATE)
                    // A missing key counts as a first read, so all four first-read calls run.
                    if (preference.getBoolean("first_time_reading", true)) {
                        AdjustEventUtil.sendEvent(
                            AdjustSendEvent.FIRST_READ,
                            PrefUtils.getInstance(viewer).getUUIdAndAdjustId()
                        )
                        AppsFlyerManager.sendFirstRead()
                        FirebaseEventUtils.logItemView("first_read")
                        ViewerPreference.resetFirstTimeReading()
                    }
                    // No tutorial or menu timing happens while a tutorial dialog is already
                    // showing.
                    if (!ViewerTutorialDialogFragment.isShowing(viewer.supportFragmentManager)) {
                        // The first time, the menu is hidden and the tutorial is shown. The flag
                        // is then written with apply(), which saves it asynchronously.
                        if (!preference.getBoolean("paid_tutorial_shown", false)) {
                            viewer.hideMenu()
                            ViewerTutorialDialogFragment.newInstance(
                                ViewerTutorialDialogFragment.Setting(
                                    ReadDirection.of(viewer.readDirectionFlag),
                                    false,
                                    true,
                                    !viewer.isRightToLeft
                                )
                            ).show(viewer.supportFragmentManager, ViewerTutorialDialogFragment.TAG)
                            preference.edit().putBoolean("paid_tutorial_shown", true).apply()
                        } else {
                            // On later runs, the main handler posts the task and then hides the
                            // menu after the integer resource's value in milliseconds.
                            viewer.mainHandler.post(NovelViewerTask(viewer, 3))
                            viewer.mainHandler.postDelayed(
                                viewer.hideMenuRunnable,
                                viewer.resources.getInteger(R.integer.viewer_popups_exposure_time)
                                    .toLong()
                            )
                        }
                    }
                    viewer.loadingView?.setBackgroundColor(Color.TRANSPARENT)
                    // checkD1Active and checkD7Active are both called with the same constant, and
                    // their results are passed straight on.
                    val prefUtils = PrefUtils.getInstance(LineManga.getInstance())
                    ActiveEventUtil.sendActiveEvents(
                        prefUtils.checkD1Active(100002),
                        prefUtils.checkD7Active(100002),
                        prefUtils.getUUIdAndAdjustId()
                    )
                }
                // Runs on every call, whether or not the viewer was ready.
                viewer.hideLoading()
            }

            13 -> {
                // The viewer's view models keep no separate book state in this app, so there is
                // nothing to refresh for the book.
                arg1 as LineMangaProgressiveBookViewerActivity
                arg2 as Book
            }
            14 -> {
                val viewer = arg1 as LineMangaProgressiveBookViewerActivity
                // A null date means the regular popup; a non-null date selects the late popup,
                // which also receives that date.
                val isToday = viewer.periodicCoinbackDate == null
                // A zero or negative amount shows nothing and leaves the amount and date
                // unchanged.
                if (viewer.periodicCoinbackAmount > 0) {
                    if (isToday) RewardCoinPeriodicCoinBackPopupWindow.show(
                        viewer,
                        arg2 as View,
                        viewer.periodicCoinbackAmount
                    )
                    else RewardCoinPeriodicCoinBackLatePopupWindow.show(
                        viewer,
                        arg2 as View,
                        viewer.periodicCoinbackAmount,
                        viewer.periodicCoinbackDate!!
                    )
                    // Clearing both fields afterwards shows a pending coin-back only once.
                    // Example: amount 30 with a date shows the late popup, then the fields become
                    // 0 and null.
                    viewer.periodicCoinbackAmount = 0
                    viewer.periodicCoinbackDate = null
                }

            }


            15 -> InMobiSdk.c(arg1 as SdkInitializationListener, arg2 as String)
            // arg1 is cast to a nullable Int, so a null first argument passes through.
            16 -> Store.a(arg1 as Int?, arg2 as String)
            17 -> LevelPlayNativeAd.e(arg1 as LevelPlayNativeAd, arg2 as IronSourceError)
            18 -> FilePreferences.a(arg1 as FilePreferences, arg2 as HashMap<*, *>)
            19 -> (arg1 as a_2).a(arg2 as s)
            20 -> (arg1 as q).b(arg2 as p)


            else -> {
                // Reached for any opcode other than 0 to 20, including negative values.
                try {
                    val sdk = Build.VERSION.SDK_INT
                    // Only API level 25 (N_MR1) uses ToastCompat; every other version uses the
                    // platform Toast.
                    if (sdk == Build.VERSION_CODES.N_MR1) {
                        ToastCompat.makeText(
                            (arg1 as DownloadWorker).context,
                            arg2 as String, Toast.LENGTH_SHORT
                        ).show()
                    } else Toast.makeText(
                        (arg1 as DownloadWorker).context,
                        arg2 as String, Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // Any Exception is logged here, including a ClassCastException from the casts,
                    // so it does not leave run().
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * startActivityWithLog is static for Java callers. It writes the log line before the null
     * check, so a null intent is still logged but starts nothing.
     */
    companion object {
        /** Logs the call for SafeDK, then starts [intent] unless it is null. */
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
