/*
 * Starts the app's five viewer screens through per-viewer activity result launchers that share one
 * activity's lifecycle and result registry. initLaunchers must run first to build every launcher.
 * Each launch method then checks that the lifecycle is at least STARTED and otherwise does
 * nothing. Three launchers forward their results to a ViewerResultDispatcher bound to this
 * delegate, while the book and novel launchers get none. Listeners passed to the launch methods
 * are kept only as a weak reference in listenerRef.
 */
package jp.quatenex.linemanga.android.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import jp.quatenex.linemanga.android.IndiesViewActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import app.callbacks3.ActivityResultAction
import app.result.ViewerResultDispatcher
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Date

class DefaultViewerLauncherDelegate : ViewerLauncherDelegate {
    
    /**
     * Only the most recent non-null listener is kept, weakly, so it does not keep its owner alive.
     * A null argument leaves the previous listener in place, and the two Uri launch methods never
     * change it.
     */
    var listenerRef: WeakReference<ViewerLauncherDelegate.OnActivityResultListener>? = null
    /**
     * All five launchers are set by initLaunchers; using any launch method before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookViewerLauncher: BookViewerLauncher
    lateinit var novelViewerLauncher: NovelViewerLauncher
    lateinit var originalPeriodicViewerLauncher: OriginalPeriodicViewerLauncher
    lateinit var progressiveBookViewerLauncher: ProgressiveBookViewerLauncher
    lateinit var indiesViewerLauncher: IndiesViewerLauncher
    
    /**
     * Must be called while the activity is not yet STARTED, because each launcher registers in
     * onCreate with the lifecycle as owner, and ActivityResultRegistry.register rejects an owner
     * that is already STARTED. All five launchers take this same activity as lifecycle, registry
     * and main-activity supplier.
     */
    fun initLaunchers(appCompatActivity: AppCompatActivity) {
        bookViewerLauncher = BookViewerLauncher(
            appCompatActivity.lifecycle,
            appCompatActivity.activityResultRegistry,
            { appCompatActivity }
        )
        novelViewerLauncher = NovelViewerLauncher(
            appCompatActivity.lifecycle,
            appCompatActivity.activityResultRegistry,
            { appCompatActivity }
        )
        // The three dispatchers are bound to this delegate and differ only by the integers 0, 1
        // and 2, one per launcher.
        originalPeriodicViewerLauncher = OriginalPeriodicViewerLauncher(
            appCompatActivity.lifecycle,
            appCompatActivity.activityResultRegistry,
            { appCompatActivity },
            ViewerResultDispatcher(this, 0)
        )
        progressiveBookViewerLauncher = ProgressiveBookViewerLauncher(
            appCompatActivity.lifecycle,
            appCompatActivity.activityResultRegistry,
            { appCompatActivity },
            ViewerResultDispatcher(this, 1)
        )
        indiesViewerLauncher = IndiesViewerLauncher(
            appCompatActivity.lifecycle,
            appCompatActivity.activityResultRegistry,
            { appCompatActivity },
            ViewerResultDispatcher(this, 2)
        )
    }
    
    override fun launchViewerWithRequest(
        context: Context, indiesBookId: String, isSample: Boolean,
        resultListener: ActivityResultAction?
    ) {
        if (resultListener != null) {
            listenerRef = WeakReference(resultListener)
        }
        // Below STARTED the request is dropped without feedback, though listenerRef has already
        // been replaced above.
        if (indiesViewerLauncher.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            indiesViewerLauncher.launcher.launch(
                IndiesViewActivity.createIntent(context, indiesBookId, isSample)
            )
        }
    }
    
    override fun launchViewerWithOptions(
        context: Context, viewerId: String?, isSample: Boolean, isForLater: Boolean,
        currentBookNum: Int?, date: Date?, resultListener: ViewerLauncherDelegate.OnActivityResultListener?,
        isForFirstAccess: Boolean
    ) {
        if (resultListener != null) {
            listenerRef = WeakReference(resultListener)
        }
        if (progressiveBookViewerLauncher.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            progressiveBookViewerLauncher.launcher.launch(
                LineMangaProgressiveBookViewerActivity.createIntent(
                    context, viewerId, isSample, isForLater, currentBookNum, date
                )
            )
            // Once the intent is handed to the launcher, the launcher's own launch is called with
            // the viewer id in a coroutine on the lifecycle's scope, which is cancelled once the
            // lifecycle is destroyed.
            progressiveBookViewerLauncher.lifecycle.coroutineScope.launch {
                progressiveBookViewerLauncher.launch(viewerId)
            }
        }
    }
    
    override fun launchViewerWithDate(
        context: Context, productCode: String?, isSample: Boolean,
        fallbackCode: Int, firstPublished: Date?,
        resultListener: ViewerLauncherDelegate.OnActivityResultListener?,
        shouldTrack: Boolean
    ) {
        if (resultListener != null) {
            listenerRef = WeakReference(resultListener)
        }
        if (originalPeriodicViewerLauncher.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            originalPeriodicViewerLauncher.launcher.launch(
                OriginalPeriodicViewActivity.createIntent(
                    context, productCode, isSample, fallbackCode, firstPublished, shouldTrack
                )
            )
            // Same pattern as the progressive viewer: launch the intent, then call the launcher's
            // launch with the product code in the lifecycle scope.
            originalPeriodicViewerLauncher.lifecycle.coroutineScope.launch {
                originalPeriodicViewerLauncher.launch(productCode)
            }
        }
    }
    
    override fun launchViewerFromUri(
        context: Activity, noteUri: Uri?, book: Book,
        isSample: Boolean, isForFirstAccess: Boolean
    ) {
        if (novelViewerLauncher.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            // The intent is built inline. Streaming is always off, START_FIRST_PAGE comes from
            // isForFirstAccess, and the Uri becomes the intent data. Assigning flags replaces any
            // earlier flags with only FLAG_ACTIVITY_NO_ANIMATION.
            novelViewerLauncher.launcher.launch(
                Intent(
                    context,
                    LineMangaNovelViewerActivity::class.java
                ).apply {
                    putExtra("BOOK", book)
                    putExtra("SAMPLE", isSample)
                    putExtra("STREAM_MODE", false)
                    putExtra("START_FIRST_PAGE", isForFirstAccess)
                    data = noteUri
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )
            novelViewerLauncher.lifecycle.coroutineScope.launch {
                novelViewerLauncher.launch(book)
            }
        }
    }
    
    override fun launchViewerFromUriWithFlags(
        context: Activity, acceptInviteUri: Uri?, book: Book,
        isSample: Boolean, isForFirstAccess: Boolean, isForLater: Boolean
    ) {
        if (bookViewerLauncher.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            // Results of this viewer are ignored, since BookViewerLauncher registers an empty
            // callback.
            bookViewerLauncher.launcher.launch(
                LineMangaBookViewerActivity.createIntent(
                    context,
                    acceptInviteUri,
                    book,
                    isSample,
                    isForFirstAccess,
                    isForLater
                )
            )
        }
    }
}
