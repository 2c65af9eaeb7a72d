/*
 * Rebuilds the periodic viewer in the owning activity each time a book download result arrives.
 * Closed activities and results missing their reserve or detail part are dropped at once, and a
 * reserve result without images ends the activity with an error. Otherwise it stops any playing
 * video, resets the view model flags and sets up the pager for the read direction. It then builds
 * a new adapter from the page images followed by the drade dex pages, and either restores the
 * saved page or picks a start position. Menus, the tutorial, timed runnables and analytics follow,
 * and the drade dex sections fetch is requested last.
 */
package jp.quatenex.linemanga.android

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bookshelf.realm.ReadingLoader
import app.callbacks2.PeriodicTraceFunction
import app.callbacks2.PeriodicViewActions
import app.callbacks2.PageChangeListener2
import app.callbacks2.PeriodicViewerRunnable
import app.callbacks2.ViewerPopupListener
import app.dispatch.DispatchRunnable
import app.ui.callbacks.ActionDispatcher

import jp.quatenex.linemanga.android.data.ViewerPageItem
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerType
import jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.viewer.ViewerPreference
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.glide.preloader.VerticalViewerPreloader
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.PreCachingLayoutManager

import kotlin.jvm.internal.Ref

/**
 * Observer whose state lives entirely in the activity it was given, so every emission rewrites
 * that activity's fields rather than anything held here.
 */
class DownloadInfoObserver(private val activity: OriginalPeriodicViewActivity) : Observer<Any?> {

    override fun onChanged(any: Any?) {
        // Any emitted value that is neither null nor a BookDownloadInfo makes this cast throw a
        // ClassCastException.
        val bookDownloadInfo = any as BookDownloadInfo?
        val DEFAULT_INDEX = OriginalPeriodicViewActivity.DEFAULT_INDEX
        val viewActivity = activity
        // A finishing or destroyed activity, or a result missing either part, is ignored, so none
        // of the later steps touch views that may already be gone.
        if (viewActivity.isFinishing || viewActivity.isDestroyed ||
            bookDownloadInfo == null || bookDownloadInfo.reserveResult == null ||
            bookDownloadInfo.bookDetailResult == null) {
            return
        }
        val bookDetailResult = bookDownloadInfo.bookDetailResult
        val recyclerView = viewActivity.viewPager
        // The video stop and the flag reset only happen when the pager exists, but the later steps
        // still run without it.
        if (recyclerView != null) {
            val lastVideoPos = BaseOriginalPeriodicViewerActivity.playingVideoPosition
            if (lastVideoPos != -1) {
                // The holder is null when the item at that position is not currently bound, and in
                // that case no video is stopped.
                val holder = recyclerView.findViewHolderForAdapterPosition(lastVideoPos) as? BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder
                if (holder != null) {
                    val pos = BaseOriginalPeriodicViewerActivity.playingVideoPosition
                    if (!TextUtils.isEmpty(holder.ownerAdapter.getVideoUrl(pos))) {
                        holder.stopVideo()
                    }
                }
            }
            viewActivity.nextRemindBooks = null
            val viewModel = viewActivity.viewModel
            viewModel.isFetchingSections = false
            viewModel.isFetchingDetail = false
            viewModel.isTogglingLike = false
            viewModel.isDownloading = false
            viewModel.isReadCompleteSent = false
            viewModel.isFirstLoad = false
            viewModel.isLastVolume = false
            viewModel.isSubscribed = false
            viewModel.showRecommendMore = false
        }

        // With no images there is nothing to page through, so the error is logged and shown and
        // the activity is closed, and the early return keeps the setup below from running.
        if (bookDownloadInfo.reserveResult!!.result == null ||
            bookDownloadInfo.reserveResult!!.result!!.imageData == null ||
            bookDownloadInfo.reserveResult!!.result!!.imageData.imageCount == 0) {
            viewActivity.neloHelper.logError("0702_0001", null, null)
            Utils.showErrorToast(viewActivity, "0702_0001")
            viewActivity.finish()
            return
        } else {
            viewActivity.reserveResult = bookDownloadInfo.reserveResult!!
            viewActivity.neloHelper.startFirstPageLoad()
            viewActivity.isVideoMode = bookDownloadInfo.reserveResult!!.result!!.isHasVideo
            val missionStickers = bookDownloadInfo.reserveResult!!.result!!.missionStickers
            // Every sticker id is stored in the preferences, but missionSticker is overwritten on
            // each pass, so it ends up holding the last sticker in the list.
            if (missionStickers != null && missionStickers!!.size > 0) {
                val pref = PrefUtils.getInstance(viewActivity)
                for (sticker in missionStickers!!) {
                    pref.addStickerId(sticker.id.toString())
                    viewActivity.missionSticker = sticker
                }
            }
        }

        viewActivity.onBookDetailLoaded(bookDetailResult)
        // isScaleEnabled is captured before the setup below and later chooses between starting at
        // the first item and starting at the last one.
        val isScaleEnabled = viewActivity.isSeekCurrentIndex
        viewActivity.neloHelper.reserveTime = System.currentTimeMillis()
        // This setup needs both a book and a pager; when it is skipped, the block at the adapter
        // check can still run against an adapter left from an earlier emission.
        if (viewActivity.book != null && viewActivity.viewPager != null) {
            val focusView = viewActivity.findViewById<View>(R.id.focus)
            if (focusView != null) {
                focusView.isFocusable = true
                focusView.requestFocus()
            }
            // Listeners are cleared first because the preloader, pagerScrollListener and
            // videoScrollListener are added again below, and repeated emissions would otherwise
            // stack duplicate copies.
            viewActivity.viewPager!!.clearOnScrollListeners()
            val readDirection = viewActivity.readDirection
            // Direction 1 uses a vertical linear list with scaling enabled and no snap helper, and
            // direction 2 uses snapping horizontal pages. Any other value leaves the existing
            // viewer type and layout manager in place.
            if (readDirection == 1) {
                viewActivity.viewerType = ViewerType.VERTICAL_FREE
                viewActivity.setScaleEnabled(true)
                viewActivity.viewPager!!.setViewerType(viewActivity.viewerType)
                viewActivity.viewPager!!.setLayoutManager(LinearLayoutManager(viewActivity))
                viewActivity.viewPager!!.setHasFixedSize(true)
                viewActivity.viewPager!!.detachSnapHelper()
                viewActivity.directionIcon = viewActivity.findViewById(R.id.read_mode_img)
                viewActivity.directionText = viewActivity.findViewById(R.id.read_mode_text)
                viewActivity.pageBackground = viewActivity.findViewById(R.id.video_sound)
                viewActivity.directionIcon.setImageResource(R.drawable.viewer_direction_custompopup2)
                viewActivity.directionText.setText(R.string.vertical_read)
                viewActivity.transitionImageView = viewActivity.findViewById(R.id.image_thumb)
                viewActivity.transitionImageView.setViewerType(ViewerType.HORIZONTAL_DOUBLE_PAGER)
                viewActivity.viewPager!!.addOnScrollListener(VerticalViewerPreloader(viewActivity.viewPager!!, viewActivity.getPageImages()).preloader)
            } else if (readDirection == 2) {
                // Wide screens show two pages side by side and other screens show one.
                val viewerType = if (viewActivity.isWideScreen()) ViewerType.HORIZONTAL_DOUBLE_PAGER else ViewerType.HORIZONTAL_SINGLE_PAGER
                viewActivity.viewerType = viewerType
                viewActivity.viewPager!!.setViewerType(viewActivity.viewerType)
                viewActivity.setScaleEnabled(false)
                val preCachingLayoutManager = PreCachingLayoutManager(viewActivity, 0, true)
                preCachingLayoutManager.extraSpace = 10
                viewActivity.viewPager!!.setLayoutManager(preCachingLayoutManager)
                viewActivity.viewPager!!.setHasFixedSize(true)
                viewActivity.viewPager!!.attachSnapHelper()
                viewActivity.directionIcon = viewActivity.findViewById(R.id.read_mode_img)
                viewActivity.directionText = viewActivity.findViewById(R.id.read_mode_text)
                viewActivity.directionIcon.setImageResource(R.drawable.viewer_direction_custompopup1)
                viewActivity.directionText.setText(R.string.horizontal_read)
                viewActivity.pageBackground = viewActivity.findViewById(R.id.video_sound)
                viewActivity.transitionImageView = viewActivity.findViewById(R.id.image_thumb)
                viewActivity.transitionImageView.setViewerType(ViewerType.VERTICAL_FREE)
            }
            // The previous adapter's items are cleared and the adapter is released before it is
            // replaced, so nothing from the old book stays attached.
            val adapter2 = viewActivity.adapter?.items
            if (adapter2 != null) {
                adapter2!!.clear()
            }
            val adapter3 = viewActivity.adapter
            if (adapter3 != null) {
                adapter3.release()
            }
            // In the double pager the images are grouped into pairs starting from startPoint,
            // otherwise each image is its own item. The drade dex pages are then appended, so they
            // always sit after the book pages.
            val list = (if (viewActivity.viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                BaseOriginalPeriodicViewerActivity.copyOf(BitmapUtils.buildImagePairs(viewActivity.startPoint, viewActivity.getPageImages()) as List<ViewerPageItem>)
            } else {
                BaseOriginalPeriodicViewerActivity.copyOf(viewActivity.getPageImages())
            })
            val dradeDexHolder = viewActivity.dradeDexPageHolder
            list.addAll(dradeDexHolder.pages as List<ViewerPageItem>)
            val layoutAdapter = viewActivity.LayoutAdapter(viewActivity.viewPager!!, viewActivity.viewerType, list)
            viewActivity.adapter = layoutAdapter
            (viewActivity.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).setHasStableIds(true)
            layoutAdapter.dradeDexPageHolder = dradeDexHolder
            // Later changes to the drade dex pages are forwarded to this new adapter.
            dradeDexHolder.dataChangedListener = { ActionDispatcher(layoutAdapter, 5).invoke(it) }
            viewActivity.viewPager!!.setAdapter((viewActivity.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>))
            viewActivity.viewPager!!.addOnPageChangedListener(PageChangeListener2(viewActivity, 1))
            viewActivity.viewPager!!.setOnScrolledListener(ViewerPopupListener(viewActivity))
            viewActivity.viewPager!!.addOnScrollListener(viewActivity.pagerScrollListener)
            viewActivity.viewPager!!.addOnScrollListener(viewActivity.videoScrollListener)
            val product = viewActivity.product
            val str = if (product != null) product.name else ""
            val book = viewActivity.book
            viewActivity.viewerMenu!!.setTitleAndEpisodeNo(book?.episodeVolume, str)
            val viewerMenu = viewActivity.viewerMenu!!
            val book2 = viewActivity.book
            // The book was checked for null above, so these buttons simply reflect whether a
            // previous or next book exists.
            viewerMenu.setPrevNextEnabled(book2!!.prevBook != null, book2.nextBook != null)
            // Page counts leave out the drade dex pages. For example, 20 image items plus 2
            // appended pages give a list of 22, so the menu shows page 1 of 20 with a seek bar
            // maximum of 19.
            val size = list.size - dradeDexHolder.pages.size
            viewActivity.viewerMenu!!.setPageInfo(1, size)
            viewActivity.viewerMenu!!.setSeekBarMax(size - 1)
            viewActivity.updateMenuReadMode()
            viewActivity.updateReadDirectionButton(viewActivity.resources.configuration)
        }
        if (viewActivity.adapter != null) {
            val screenTrace = viewActivity.screenTrace
            if (screenTrace != null) {
                // Any earlier trace is stopped on the pager's first draw before a fresh first-page
                // trace replaces it.
                screenTrace.stopOnFirstDraw(viewActivity.viewPager)
            }
            viewActivity.screenTrace = ScreenTrace.newFirstPageTrace(ScreenTrace.ViewerIdentifier.VIEWER_ORIGINAL_PERIODIC, PeriodicTraceFunction(viewActivity, 0) as (com.google.firebase.perf.metrics.Trace) -> Unit)
            viewActivity.screenTrace!!.start()
            var periodicReadingData: PeriodicReadingData? = null
            // Saved progress is loaded only while the flag is false, and the flag is then set to
            // true. Later emissions therefore keep periodicReadingData null and always take the
            // start-position branch.
            if (!viewActivity.isDradeDexInitialized) {
                val productId = viewActivity.productId
                if (!TextUtils.isEmpty(productId)) {
                    val objectRef = Ref.ObjectRef<Any?>()
                    // The loader writes its result into objectRef, which is read back as soon as
                    // the call returns.
                    ProgressiveRealmExecutor.executeBlocking(ReadingLoader(productId!!, objectRef, 3))
                    periodicReadingData = objectRef.element as PeriodicReadingData?
                }
                viewActivity.isDradeDexInitialized = true
            }
            viewActivity.isReadDirectionSet = false
            // Resume from the saved page when the stored progress belongs to this book
            if (periodicReadingData != null && viewActivity.bookId.equals(periodicReadingData!!.label) && !viewActivity.isIgnoreLastReadIndex) {
                var page = periodicReadingData!!.page
                if (viewActivity.adapter != null) {
                    // The saved value is a single-page index, so in the double pager it is mapped
                    // to the index of its spread.
                    if (viewActivity.viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                        page = BitmapUtils.getSpreadIndex(page, viewActivity.getImageCount(), viewActivity.startPoint)
                    }
                    // Any negative index from the stored data or from the spread mapping is
                    // clamped to the first item.
                    if (page < 0) {
                        page = 0
                    }
                    viewActivity.viewPager!!.scrollToPositionAligned(page, false, true)
                    viewActivity.viewerMenu!!.setSeekBarProgress(page)
                    viewActivity.viewerMenu!!.setPageInfo(page + 1, viewActivity.getImageCount())
                    viewActivity.startPageIndex = page
                }
            } else {
                // Without saved progress, isScaleEnabled starts the reader at item 0. Otherwise
                // the seek bar and the pager jump to the last adapter item, for example item 21 in
                // a list of 22.
                if (isScaleEnabled) {
                    viewActivity.isReadDirectionSet = true
                    viewActivity.viewerMenu!!.setSeekBarProgress(0)
                } else {
                    viewActivity.viewerMenu!!.setSeekBarProgress(viewActivity.adapter!!.items.size - 1)
                    viewActivity.viewPager!!.scrollToPositionAligned(viewActivity.adapter!!.items.size - 1, true, false)
                }
                // Runs 100 ms after the initial positioning has been posted. The first commit names this runnable
                // only by an obfuscated class; written: it widens the visited range to the settled position.
                viewActivity.viewPager!!.postDelayed({ viewActivity.updateReadRange(viewActivity.viewPager!!.currentPosition) }, 100L)
            }
            viewActivity.isDradeDexShown = false
            viewActivity.isDradeDexImpressionSent = false
            // The video sound view is only visible when the reserve result reported video content.
            viewActivity.pageBackground.visibility = if (viewActivity.isVideoMode) View.VISIBLE else View.GONE
            viewActivity.updateRequestedOrientation()
            // The viewer scheme is saved only when both the book id and the product id are
            // non-empty.
            if (!TextUtils.isEmpty(viewActivity.bookId) && !TextUtils.isEmpty(viewActivity.productId)) {
                val restoreViewerType = RestoreViewerType.PERIODIC_PRODUCT
                if (restoreViewerType != RestoreViewerType.UNKNOWN) {
                    PrefUtils.getInstance(viewActivity).setViewerScheme(RestoreViewerScheme(restoreViewerType, viewActivity.productId!!, viewActivity.bookId!!))
                }
            }
            val preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(viewActivity)
            // The flag defaults to true, so the first-read events are sent whenever the key has
            // never been written.
            if (preferences.getBoolean("first_time_reading", true)) {
                AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_READ, PrefUtils.getInstance(viewActivity).getUUIdAndAdjustId())
                AppsFlyerManager.sendFirstRead()
                FirebaseEventUtils.logItemView("first_read")
                ViewerPreference.resetFirstTimeReading()
            }
            val childFragmentManager = viewActivity.supportFragmentManager
            val TAG = ViewerTutorialDialogFragment.TAG
            val isShowing = ViewerTutorialDialogFragment.isShowing(childFragmentManager)
            val handler = viewActivity.handler
            // The read direction popup and the tutorial are skipped entirely while a tutorial
            // dialog is already showing.
            if (!isShowing) {
                if (viewActivity.canChangeReadMode && !viewActivity.isWideScreen()) {
                    viewActivity.showReadDirectionPopup()
                }
                // The tutorial is shown only once: the flag is written right after the dialog is
                // shown, and apply stores it without blocking this thread.
                if (!preferences.getBoolean("free_tutorial_shown", false)) {
                    viewActivity.viewerMenu!!.showMenu(viewActivity, !isScaleEnabled)
                    ViewerTutorialDialogFragment.newInstance(ViewerTutorialDialogFragment.Setting(ReadDirection.of(viewActivity.readDirection))).show(viewActivity.supportFragmentManager, TAG)
                    preferences.edit().putBoolean("free_tutorial_shown", true).apply()
                } else if (isScaleEnabled) {
                    // keepMenuOnScroll is set before the menu runnable is posted, and the menu is
                    // hidden after the exposure time taken from the integer resource.
                    viewActivity.keepMenuOnScroll = true
                    handler.post(PeriodicViewerRunnable(viewActivity, 3))
                    handler.postDelayed(viewActivity.hideMenuRunnable, viewActivity.resources.getInteger(R.integer.viewer_popups_exposure_time).toLong())
                } else {
                    viewActivity.viewerMenu!!.showMenu(viewActivity, true)
                }
            }
            if (isScaleEnabled) {
                // Both runnables are queued on the activity handler, at 200 ms and at 2300 ms
                // after this point.
                handler.postDelayed(PeriodicViewerRunnable(viewActivity, 0), 200L)
                handler.postDelayed(PeriodicViewerRunnable(viewActivity, 1), 2300L)
            }
            val instance = PrefUtils.getInstance(LineManga.getInstance())
            ActiveEventUtil.sendActiveEvents(instance.checkD1Active(100002), instance.checkD7Active(100002), instance.getUUIdAndAdjustId())
            // The visited range starts as the single start page, so both bounds begin equal. For
            // example, a start index of 5 gives a range of 5 to 5.
            viewActivity.maxPageIndex = viewActivity.startPageIndex
            viewActivity.minPageIndex = viewActivity.maxPageIndex
            // Posting to the pager queues the runnable on the UI thread after the work already
            // waiting there, including the positioning calls above.
            viewActivity.viewPager!!.post(PeriodicViewerRunnable(viewActivity, 2))
            // The screen log is tagged as the viewer menu with a periodic item type, and carries
            // the product and book ids.
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.putValue("menu", "viewer")
            paramBuilder.putValue("item_type", "periodic")
            paramBuilder.putValue("product_id", viewActivity.productId)
            paramBuilder.setBookId(viewActivity.bookId)
            LineAnalyticsUtil.logScreenWithDefaults("viewer", paramBuilder.params)
            WebtoonAnalytics.logPageView("viewer", null) { PeriodicViewActions(viewActivity, 7).invoke(this) }
            val rootView = viewActivity.window.decorView.rootView
            rootView.post(DispatchRunnable(26, viewActivity, rootView))
        }
        // This fetch runs on every emission that passes the first checks, even when the viewer
        // setup was skipped, and it throws if bookId is null.
        val viewModel2 = viewActivity.viewModel
        val bookId = viewActivity.bookId
        viewModel2.fetchDradeDexSections(bookId!!)
    }
}
