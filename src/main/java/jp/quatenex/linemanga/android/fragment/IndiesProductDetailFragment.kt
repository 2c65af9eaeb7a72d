/*
 * Shows the detail screen of an indies product: a header with cover, title, counts and buttons,
 * above a list of the product's books. onCreate reads the product and viewer ids from the
 * arguments, and onCreateView builds the phone or tablet adapter and the binding. Each onResume
 * rebinds the cached productResult and fetches the detail when none is cached or needsReload is
 * set. On success bindResult fills the views, and the book list is reset to activeBookCount null
 * placeholders, tracked in 90-book pages by pageLoadingFlags for the page callbacks to fill. The
 * sibling callbacks read and write this fragment's public state directly.
 */
package jp.quatenex.linemanga.android.fragment

import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.layout.modifier.RecommendCallbackHub

import dagger.hilt.android.AndroidEntryPoint

import app.callbacks3.ActionInvoker
import app.callbacks3.ActivityResultAction
import app.callbacks3.IndiesDescriptionLambda
import app.callbacks3.IndiesDetailLambda
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData

import app.dispatch2.ActionFunction

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.adapter.BasePeriodicSeriesListAdapter
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListAdapter
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListTabletAdapter
import jp.quatenex.linemanga.android.api.IndiesApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.api.response.IndiesProductResult
import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.database.realmexecutor.NotificationPopupRealmExecutor
import jp.quatenex.linemanga.android.databinding.IndiesProductDetailBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.realm.NotificationPopupManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.log.IndiesProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.ui_core.util.CustomSpannableManager
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView
import jp.quatenex.linemanga.android.utils.SortOrderUtil
import jp.quatenex.linemanga.android.utils.Utils

import kotlin.jvm.internal.Ref

import app.bookshelf.realm.RealmBookAction

import retrofit2.Call

@AndroidEntryPoint
class IndiesProductDetailFragment : Hilt_IndiesProductDetailFragment() {

    /**
     * Taken from the "product_id" argument in onCreate and sent with the detail, alarm and
     * analytics calls. It also keys the sort-order preference and the balloon popup record.
     */
    var productId: String? = null
    /**
     * Taken from "open_viewer_id". After the first successful detail load, a non-empty value opens
     * that book in the viewer once and is then cleared. A failed load clears it too, so it is not
     * retried.
     */
    var openViewerId: String? = null

    /**
     * Latest detail result. bindResult stores it before its attachment check, onResume rebinds it
     * when the fragment returns, and onDestroyView drops it so a new view always fetches the
     * detail again.
     */
    var productResult: IndiesProductResult.Result? = null
    /**
     * Guards against a second detail request while one is in flight. It is cleared on success, on
     * an attached failure and in onDestroyView.
     */
    var isLoadingDetail = false

    /**
     * onCreateView creates only one of these two adapters, chosen by Utils.isTablet();
     * seriesAdapter picks between them with the same check.
     */
    var seriesListAdapter: PeriodicSeriesListAdapter? = null
    var tabletSeriesListAdapter: PeriodicSeriesListTabletAdapter? = null
    var binding: IndiesProductDetailBinding? = null
    var headerView: View? = null
    /**
     * Points at a different header button on phones and on tablets. IndiesSubscribeCallback
     * redraws it after toggling the subscription.
     */
    var subscribeButton: View? = null
    var seriesOrderText: TextView? = null
    var coverImage: ImageView? = null
    var blurImage: ImageView? = null

    /**
     * Cleared by IndiesLastEpisodeCommentCallback on success and on an attached failure.
     */
    @JvmField var isCommentLoading: Boolean = false
    /**
     * First book returned to IndiesLastEpisodeCommentCallback; its id and volume select the
     * comment list to open.
     */
    @JvmField var lastBook: IndiesBook? = null
    @JvmField var shareSheetController: ShareSheetController? = null
    @JvmField var permissionDialogManager: NotificationPermissionDialogManager? = null
    @JvmField var unreadSubscriptionViewModel: UnreadSubscriptionViewModel? = null
    /**
     * While this is false, onBackPressed logs a "system_back" click before delegating to the
     * superclass.
     */
    @JvmField var isBackTracked: Boolean = false
    /**
     * When set, onResume re-reads the sort order and fetches the detail even though productResult
     * is cached. The success path then rebuilds the book list instead of only redrawing it, and
     * clears the flag.
     */
    var needsReload: Boolean = false

    /**
     * True while an alarm on/off request is in flight. refreshDetail ignores calls until one of
     * the callbacks clears it.
     */
    var isAlarmRequesting = false
    /**
     * clearPendingWork detaches this animation's listener and cancels it.
     */
    var fadeAnimation: Animation? = null
    /**
     * One entry per 90-book page of the list, shared with IndiesBookPageCallback, which sets its
     * page's entry to 0 when the page request finishes. It is null until the first successful
     * detail load for the current view, and onDestroyView drops it.
     */
    var pageLoadingFlags: IntArray? = null
    /**
     * Sort preference for this product; it picks the header's oldest-first or newest-first text.
     */
    var oldestFirst = false
    /**
     * Limits the impression events to one per fragment instance; onDestroyView does not reset it.
     */
    var impressionLogged = false
    /**
     * Runs the 3-second task posted after the alarm balloon is shown. Every pending callback is
     * removed before each post and in clearPendingWork.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs the 300 ms task posted after a load when lastReadVolume is set; onDestroyView clears
     * it.
     */
    val delayHandler = Handler(Looper.getMainLooper())
    /**
     * openViewer returns early while this reports being within its interval, so rapid repeated
     * calls are dropped.
     */
    val checkInterval4 = CheckIntervalBoolean()
    @JvmField val indiesApi: IndiesApi = LegacyApi.createApi(IndiesApi::class.java)
    /**
     * Started in onCreateView and stopped on the first draw after a successful detail load.
     */
    val screenTrace: ScreenTrace? = ScreenTrace.createIfTrackingEnabled(
        ScreenTrace.ViewIdentifier.DETAIL_INDIES_PRODUCT,
        LineManga.getInstance()
    )

    /**
     * Passed to launchViewerWithRequest as the result listener for the viewer.
     */
    val viewerLaunchListener = ActivityResultAction(this, 0)

    override fun getTabTitle(): String? = "description_indies"

    /**
     * Turns the product's episode alarm on or off on the server. No request is made while another
     * is in flight or when createAlarmCall returns null. alarmEnabled changes only on success,
     * after which the header icon is redrawn with its raw resource. Every callback, including
     * unauthorized, clears isAlarmRequesting so later calls are accepted.
     */
    override fun refreshDetail(enabled: Boolean) {
        if (isAlarmRequesting) {
            return
        }
        if (createAlarmCall(enabled) == null) {
            return
        }
        isAlarmRequesting = true
        createAlarmCall(enabled)!!.enqueue(object : ApiCallback<ApiResponse>() {
            override fun failure(response: ApiResponse) {
                super.failure(response)
                isAlarmRequesting = false
                // Once detached, the error is not shown.
                if (activity != null && this@IndiesProductDetailFragment.isAdded) {
                    ApiCallback.showError(R.string.cannot_complete_operation)
                }
            }

            override fun success(response: ApiResponse) {
                super.success(response)
                isAlarmRequesting = false
                // The new state is stored before the attachment check, so it holds even when the
                // view is gone.
                alarmEnabled = enabled
                if (activity != null && this@IndiesProductDetailFragment.isAdded && context != null) {
                    val currentBinding = binding
                    if (currentBinding != null) {
                        // Without an alarm icon in the header, the callback ends here.
                        val alarmIcon: ApngImageView = currentBinding.headerBinding.apngImageView ?: return
                        updateAlarmIcon(alarmIcon, true)
                    }
                }
            }

            override fun unauthorized() {
                super.unauthorized()
                isAlarmRequesting = false
            }
        })
    }

    override fun onBackPressed(): Boolean {
        if (!isBackTracked) {
            IndiesProductDetailLogSender.sendProductDetailClick("system_back", productId.orEmpty())
        }
        return super.onBackPressed()
    }

    /**
     * Arguments are read here, before onCreateView and onResume use productId. The permission
     * dialog manager is added as a lifecycle observer so it follows this fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString("product_id")
            openViewerId = it.getString("open_viewer_id")
        }
        // Read here, again in onResume when needsReload is set, and again after each full list
        // rebuild.
        oldestFirst = SortOrderUtil.isSortOrderEnabled(activity, productId)

        shareSheetController = ShareSheetController(this)
        permissionDialogManager = NotificationPermissionDialogManager(
            requireActivity().activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(requireActivity()),
            null
        )
        lifecycle.addObserver(permissionDialogManager!!)
    }

    /**
     * The adapter is created first. seriesAdapter uses the same tablet check, so it returns this
     * adapter when its callback and fragment slots are set and when it is attached to the list.
     * Content and progress both start hidden.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        unreadSubscriptionViewModel = ViewModelProvider(requireActivity())[UnreadSubscriptionViewModel::class.java]
        if (Utils.isTablet()) {
            tabletSeriesListAdapter = PeriodicSeriesListTabletAdapter(activity)
        } else {
            seriesListAdapter = PeriodicSeriesListAdapter(activity)
        }
        seriesAdapter!!.callback = RecommendCallbackHub(this, 20)
        seriesAdapter!!.fragment = ProductBookPageLoader(this)
        screenTrace!!.start()

        val currentBinding = DataBindingUtil.inflate<IndiesProductDetailBinding>(
            inflater, R.layout.indies_product_detail, container, false
        )
        binding = currentBinding
        val root = currentBinding.root
        contentView = root.findViewById<View>(R.id.content)
        contentView!!.visibility = View.GONE
        progressView = root.findViewById<View>(R.id.progress)
        progressView!!.visibility = View.GONE
        contentView?.visibility = View.GONE
        // bindResult shows this only for a product that has not been distributed.
        currentBinding.periodicNoDistributeBinding.containerLayout.visibility = View.GONE

        // The header is inflated against the list for its layout params but attached through
        // addHeaderView.
        headerView = inflater.inflate(R.layout.indies_product_detail_header, currentBinding.chapterList, false)
        currentBinding.chapterList.addHeaderView(headerView)

        // 목록 끝에 여백 주기
        currentBinding.chapterList.addFooterView(
            LayoutInflater.from(activity).inflate(R.layout.footer_extra_space_for_common_margin, currentBinding.chapterList, false)
        )
        currentBinding.chapterList.adapter = seriesAdapter

        ViewUtils.setOnSingleClickListener(currentBinding.closeButton, IndiesDetailLambda(this, 3))

        return currentBinding.root
    }

    /**
     * clearPendingWork runs while binding is still set, so contentLayout still resolves and its
     * animation is cleared. Dropping productResult, isLoadingDetail and pageLoadingFlags makes the
     * next onResume fetch the detail and rebuild the page flags for the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // prevent handler & animation leaking
        clearPendingWork()
        delayHandler.removeCallbacksAndMessages(null)

        productResult = null
        isLoadingDetail = false
        pageLoadingFlags = null
        binding = null
        tabletSeriesListAdapter = null
        seriesListAdapter = null
    }

    override fun onResume() {
        super.onResume()

        // 컨텐츠 로딩
        val result = productResult
        // A cached result is rebound without syncing alarmEnabled from the server, so the current
        // local alarm state is kept.
        if (result != null) {
            bindResult(result, false)
        }
        if (needsReload) {
            oldestFirst = SortOrderUtil.isSortOrderEnabled(activity, productId)
        }
        val currentResult = productResult
        // A request is sent only when nothing is cached or a reload was asked for, and no request
        // is already in flight.
        if ((currentResult == null || needsReload) && !isLoadingDetail) {
            isLoadingDetail = true
            // The progress view appears only on the first load; a reload keeps the current content
            // visible.
            if (currentResult == null) {
                progressView?.visibility = View.VISIBLE
            }
            indiesApi.getProductDetail(productId)
                .enqueue(object : ApiCallback<IndiesProductResult>() {
                    override fun failure(error: ApiResponse) {
                        // When the fragment is not ready, the flags stay as they are;
                        // onDestroyView resets isLoadingDetail for the next view.
                        if (!isFragmentReady(this@IndiesProductDetailFragment)) return
                        showSnackBarForFragment(getString(ApiCallback.errorStringIdByStatus(error.status)))
                        isLoadingDetail = false
                        hideProgress()
                        openViewerId = null
                    }

                    override fun success(data: IndiesProductResult) {
                        val detailResult = data
                        super.success(detailResult)
                        if (activity == null || !this@IndiesProductDetailFragment.isAdded) return

                        isLoadingDetail = false
                        hideProgress()

                        if (activity != null && this@IndiesProductDetailFragment.isAdded && binding != null) {
                            // Passing true adopts the server's notification setting as
                            // alarmEnabled.
                            bindResult(detailResult.result, true)

                            val root = binding!!.root
                            screenTrace!!.stopOnFirstDraw(root)

                            if (seriesAdapter == null) return
                            val loadedResult = productResult ?: return

                            val flags = pageLoadingFlags
                            // A non-empty flag array means the list was already built for this
                            // view. Unless a reload was asked for, the list is only redrawn.
                            if (flags != null && flags.isNotEmpty()) {
                                if (!needsReload) {
                                    seriesAdapter!!.notifyDataSetChanged()
                                    return
                                }
                            } else {
                                // books are loaded in pages of 90
                                val pageSize = loadedResult.activeBookCount / 90
                                // The page count is rounded up. 200 books give 200 / 90 = 2 full
                                // pages plus 20 left over, so 3 entries; 180 books give exactly 2.
                                // Zero books give an empty array, so the next load takes this
                                // branch again.
                                pageLoadingFlags = IntArray(
                                    if (productResult!!.activeBookCount % 90 != 0) pageSize + 1 else pageSize
                                )
                            }

                            val adapter = seriesAdapter!!
                            val activeBookCount = productResult!!.activeBookCount
                            val list = adapter.items
                            // The list is refilled with activeBookCount nulls as placeholders.
                            // IndiesBookPageCallback later writes each page's books into the slots
                            // starting at pageIndex * 90.
                            list.clear()
                            for (i in 0 until activeBookCount) {
                                list.add(null)
                            }
                            adapter.notifyDataSetChanged()
                            oldestFirst = SortOrderUtil.isSortOrderEnabled(activity, productId)
                            // The requested book opens only once, after the list is ready, and is
                            // then forgotten.
                            if (!TextUtils.isEmpty(openViewerId)) {
                                openViewer(openViewerId)
                                openViewerId = null
                            }
                            val latestResult = productResult
                            if (latestResult != null && latestResult.lastReadVolume != null) {
                                // The delayed task is posted only when the result has a last-read
                                // volume; onDestroyView cancels it.
                                delayHandler.postDelayed(IndiesDetailRunnable(this@IndiesProductDetailFragment, 1), 300L)
                            }
                            needsReload = false
                        }
                    }
                })
        }
        shareSheetController?.runIfShareEnabled { ActionInvoker(this, 2).invoke() }

        // Screen and page-view events are logged on every resume; the impression below is logged
        // only once per instance.
        val screenSource = ScreenSource.Fragment(this)
        LineAnalyticsUtil.logScreen("description_indies", null, screenSource)
        WebtoonAnalytics.logPageView("description_indies", screenSource, null)

        if (!impressionLogged) {
            LineAnalyticsUtil.logImpression("description_indies", "description_indies_button")
            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName(
                    "description_indies",
                    "description_indies_button",
                    null,
                    "IMPRESSION"
                ),
                WebtoonParamBuilder(),
                false
            )
            impressionLogged = true
        }
    }

    /**
     * The share state is observed with the view's lifecycle owner, so the observation ends with
     * the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val controller = shareSheetController
        if (controller != null) {
            controller.observeShareState(context as ContextWrapper?, viewLifecycleOwner) { IndiesDetailLambda(this, 4).invoke(it) }
        }
    }

    /**
     * Stops the balloon-related work. It removes every callback queued on mainHandler, detaches
     * the listener from fadeAnimation before cancelling it so the cancel does not reach that
     * listener, and clears any animation on the balloon layout.
     */
    fun clearPendingWork() {
        mainHandler.removeCallbacksAndMessages(null)
        val animation = fadeAnimation
        if (animation != null) {
            animation.setAnimationListener(null)
            animation.cancel()
        }
        contentLayout?.clearAnimation()
    }

    /**
     * Null before onCreateView and after onDestroyView, because both adapter fields are unset
     * then.
     */
    val seriesAdapter: BasePeriodicSeriesListAdapter?
        get() = if (Utils.isTablet()) tabletSeriesListAdapter else seriesListAdapter

    // Balloon layout that announces the episode alarm
    val contentLayout: ConstraintLayout?
        get() = binding?.alarmBalloonLayout

    /**
     * Opens the viewer for one book. An empty id only shows the default error snackbar, and calls
     * inside checkInterval4's interval are dropped. The viewer starts only when the host activity
     * implements ViewerLauncherDelegate, but the viewer screen and page-view events are logged
     * either way.
     */
    fun openViewer(bookId: String?) {
        if (TextUtils.isEmpty(bookId)) {
            showSnackBarForFragment(getString(R.string.error_default_message))
            return
        }
        if (checkInterval4.isWithinInterval()) return

        if (activity is ViewerLauncherDelegate) {
            (activity as ViewerLauncherDelegate).launchViewerWithRequest(
                requireContext(), bookId!!, false, viewerLaunchListener
            )
        }

        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("menu", "description_indies")
        builder.putValue("item_type", "indies")
        builder.putValue("product_id", productId)
        builder.setBookId(bookId)
        val params = builder.params
        LineAnalyticsUtil.logScreen("viewer", params, null)

        WebtoonAnalytics.logPageView("viewer", null) { ActionFunction(11, this@IndiesProductDetailFragment, bookId).invoke(this) }
    }

    /**
     * Fills the screen from a detail result. The result is stored before the attachment check, so
     * a call made while detached is still rebound on the next onResume. syncAlarmState true takes
     * alarmEnabled from the server; onResume passes false when rebinding the cached result so the
     * current state stays.
     */
    fun bindResult(result: IndiesProductResult.Result, syncAlarmState: Boolean) {
        productResult = result
        if (activity == null || !isAdded || binding == null) return

        // 연재 하지 않는 작품일 경우 에러 화면 표시 후, 동작하지 않고 리턴
        if (!productResult!!.product.hasDistributed()) {
            binding?.let { currentBinding ->
                contentView?.visibility = View.GONE
                currentBinding.periodicNoDistributeBinding.containerLayout.visibility = View.VISIBLE
                currentBinding.periodicNoDistributeBinding.containerLayout
                    .findViewById<View>(R.id.no_serialization_btn).visibility = View.GONE
            }
            return
        }

        val titleView: View? = binding!!.periodicTitleBinding.containerLayout
        val volumeCount = result.maxEpisodeVolume
        val isCompletedWork = productResult!!.product.isCompleted
        if (titleView != null) {
            val volumeText = titleView.findViewById<TextView>(R.id.volume_count)
            // With maxEpisodeVolume 12, the formatted title string is shown, followed by the
            // separator and the concluded label when the product is completed. A count of 0 or
            // less hides the view.
            if (volumeCount > 0) {
                val title = getString(R.string.periodic_detail_title, volumeCount)
                volumeText.text = if (isCompletedWork) title + "\u30FB" + getString(R.string.conclude) else title
                volumeText.visibility = View.VISIBLE
            } else {
                volumeText.visibility = View.GONE
            }
        }
        ViewUtils.setOnSingleClickListener(
            binding!!.periodicTitleBinding.containerLayout.findViewById<View>(R.id.volume_count),
            IndiesDetailLambda(this, 5)
        )

        contentView?.visibility = View.VISIBLE

        val itemImage: ImageMaskedImageView = binding!!.purchaseAnimationBinding.imageMaskedImageView
        val thumbUrl = productResult!!.product.thumbnail
        val bgColor = ThumbnailUtils.parseColorOrDefault(0, productResult!!.product.backgroundColor)
        ImageLoader.loadImageWithTransitionDefaults(itemImage, thumbUrl, bgColor, null, null, null, 60)

        // From here on, pendingRefresh holds the subscription state. updateSubscribeButton reads
        // it, and IndiesSubscribeCallback flips it after each successful request.
        pendingRefresh = productResult!!.product.isSubscription

        val headerRootView: View? = binding!!.headerBinding.root
        var thirdButton: View? = null
        if (headerRootView != null) {
            // Both side areas of the header get the same width.
            val btnWidth = resources.getDimensionPixelSize(R.dimen.header_episode_list_margin)
            headerRootView.findViewById<View>(R.id.header_right_area).layoutParams.width = btnWidth
            headerRootView.findViewById<View>(R.id.header_left_area).layoutParams.width = btnWidth

            val rightImage = headerRootView.findViewById<ImageView>(R.id.header_right_image)
            if (rightImage != null) {
                rightImage.visibility = View.VISIBLE
                rightImage.setImageResource(R.drawable.bt_share)
                ViewUtils.setOnSingleClickListener(rightImage, IndiesDetailLambda(this, 1))
            }

            productResult!!.isNotificationEnabled()
            // createAlarmCall only builds a call here, as a check; the call is not enqueued. The
            // icon is always drawn without its raw resource, after the overrides below.
            if (createAlarmCall(alarmEnabled) != null && binding != null) {
                if (syncAlarmState) {
                    alarmEnabled = productResult!!.isNotificationEnabled()
                }
                val alarmIcon: ApngImageView? = binding!!.headerBinding.apngImageView
                if (alarmIcon != null) {
                    val hostActivity = activity
                    if (hostActivity != null) {
                        val clickActivity = activity
                        if (clickActivity != null) {
                            ViewUtils.setOnSingleClickListener(alarmIcon, ActionFunction(12, this, clickActivity))
                        }
                        // alarmEnabled is forced off when system notifications are disabled, or
                        // when both the new-publication and charge notification preferences are
                        // off. Otherwise it keeps its current or synced value.
                        if (!NotificationManagerCompat.from(hostActivity).areNotificationsEnabled()) {
                            alarmEnabled = false
                            updateAlarmIcon(alarmIcon, false)
                        } else if (!PrefUtils.getInstance(requireContext()).isNewPublicationNotificationOn &&
                            !PrefUtils.getInstance(requireContext()).isChargeNotificationOn
                        ) {
                            alarmEnabled = false
                            updateAlarmIcon(alarmIcon, false)
                        } else {
                            updateAlarmIcon(alarmIcon, false)
                        }
                    }
                }
            }

            // The balloon is considered only when the "periodic_detail_tutorial" preference is
            // true and the balloon layout exists. It is also shown only once per product, as
            // recorded in the popup store.
            if (context != null && PrefUtils.getInstance(requireContext()).getBoolean("periodic_detail_tutorial") && contentLayout != null) {
                val pushKey = ItemType.INDIES_PRODUCT
                val currentProductId = productId

                val popupShown: Boolean
                val shownKey = if (!TextUtils.isEmpty(currentProductId)) {
                    NotificationPopupManager.buildPopupKey(pushKey, currentProductId)
                } else {
                    null
                }
                // shownRef is handed to the transaction and read afterwards as the already-shown
                // flag. Without a product id, the popup counts as not shown.
                if (shownKey != null) {
                    val shownRef = Ref.BooleanRef()
                    NotificationPopupRealmExecutor.executeTransaction(RealmBookAction(shownKey, shownRef, 1))
                    popupShown = shownRef.element
                } else {
                    popupShown = false
                }
                if (!popupShown) {
                    var isDialogAllowed: Boolean
                    if (context == null) {
                        isDialogAllowed = false
                    } else {
                        val chargeNotificationOn = PrefUtils.getInstance(requireContext()).isChargeNotificationOn
                        val newPublicationNotificationOn = PrefUtils.getInstance(requireContext()).isNewPublicationNotificationOn
                        val notificationsEnabled = NotificationManagerCompat.from(context!!)
                            .areNotificationsEnabled()
                        // With notifications on and at least one notification preference on, the
                        // balloon appears only on the first visit, per the first-time preference
                        // that defaults to true. Otherwise it can appear only when skipReload is
                        // set, subject to the exposure cycle below.
                        isDialogAllowed = true
                        if (notificationsEnabled && (chargeNotificationOn || newPublicationNotificationOn)) {
                            isDialogAllowed = PrefUtils.getInstance(requireContext()).preferences.getBoolean(
                                "PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST", true
                            )
                        } else if (skipReload) {
                            val daysForOfMsg =
                                PrefUtils.getInstance(requireContext()).preferences.getInt(
                                    "PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE",
                                    1
                                ).toLong()
                            val previousTime =
                                PrefUtils.getInstance(requireContext()).preferences.getLong(
                                    "PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME",
                                    0L
                                )
                            // Elapsed time is counted in whole days. With a cycle of 1 day, a
                            // balloon last shown 30 hours ago gives 1 day; 1 > 1 is false, so it
                            // may show. A balloon shown 10 hours ago gives 0 days and is blocked.
                            // A stored time of 0 means never shown.
                            val timePassedSinceLastShow = System.currentTimeMillis() - previousTime

                            // 표시주기가 지나지 않았으면 표시하지 않음.
                            if (previousTime != 0L && daysForOfMsg > timePassedSinceLastShow / 86400000L) {
                                isDialogAllowed = false
                            }
                        } else {
                            isDialogAllowed = false
                        }

                        // skipReload is cleared after every decision, so the alarm-off case is
                        // tried once each time it is set.
                        skipReload = false
                    }
                    if (isDialogAllowed) {
                        val balloonLayout: View? = contentLayout
                        if (balloonLayout != null) {
                            balloonLayout.visibility = View.VISIBLE

                            //최초 에피소드 페이지 방문시에 팝업을 표시하고, 최초방문 표시값을 false로 설정
                            PrefUtils.getInstance(requireContext()).preferences.edit()
                                .putBoolean("PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST", false).apply()

                            // The exposure time recorded here is what the cycle check above
                            // compares against.
                            val prefUtils = PrefUtils.getInstance(requireContext())
                            val currentTimeMillis = System.currentTimeMillis()
                            prefUtils.preferences.edit()
                                .putLong("PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME", currentTimeMillis)
                                .apply()

                            //팝업이 뜬 아이템을 추가.
                            val popupKey = NotificationPopupManager.buildPopupKey(pushKey, productId)
                            // Storing the key marks this product's balloon as shown, so the check
                            // above skips it later.
                            if (popupKey != null) {
                                NotificationPopupRealmExecutor.executeTransaction { realm ->
                                    realm.insertOrUpdate(NotificationPopupData().apply { title = popupKey; enabled = true })
                                }
                            }

                            // Older pending callbacks are removed first so repeated binds do not
                            // stack tasks; the new task runs after 3 seconds.
                            mainHandler.removeCallbacksAndMessages(null)
                            mainHandler.postDelayed(IndiesDetailRunnable(this, 0), 3000L)
                        }
                    }
                }
            }
        }
        val currentResult = this.productResult
        // The header is filled only when onCreateView inflated it.
        if (currentResult != null && currentResult.product != null && this.headerView != null) {
            val product: IndiesProduct = this.productResult!!.product
            val header = this.headerView!!

            coverImage = header.findViewById<ImageView>(R.id.bookimg)
            blurImage = header.findViewById<ImageView>(R.id.img_blur)
            if (!TextUtils.isEmpty(product.thumbnail)) {
                // On tablets the width is 35.93% of screenWidth, so 1000 px gives 359 px; phones
                // use a dimension. On tablets the width is then set to tabletCoverWidth, whether
                // or not there is a thumbnail.
                val width = if (Utils.isTablet())
                    (screenWidth * 0.3593).toInt()
                else
                    resources.getDimensionPixelSize(R.dimen.book_detail_img_width)
                coverImage!!.layoutParams.width = width
                ImageLoader.loadImageFadeWithListener(
                    coverImage!!,
                    product.thumbnail,
                    IndiesDescriptionLambda(this, product, 1)
                )
            }
            if (Utils.isTablet()) {
                coverImage!!.layoutParams.width = tabletCoverWidth
            }

            // 작품이름
            header.findViewById<TextView>(R.id.title).setText(product.getName())

            // Like count, author and genre are joined with a spacer string. LinkMovementMethod
            // lets any clickable spans in the text respond to taps.
            val createdSpannable = CustomSpannableManager()
            createdSpannable.append(Utils.formatNumber(product.iineCount))
            createdSpannable.append(getString(R.string.space_for_spannable))
            createdSpannable.append(product.getAuthorName())
            createdSpannable.append(getString(R.string.space_for_spannable))
            createdSpannable.append(product.getGenreName())

            val likeText = header.findViewById<TextView>(R.id.like)
            likeText.setMovementMethod(LinkMovementMethod.getInstance())
            likeText.setText(createdSpannable.builder)

            // detail button
            val secondButton: View

            // Phones hide btn_detail_base and use the second button for subscribing and the third
            // for author details, with no comment button. Tablets hide btn_detail_ex_base and use
            // the first, second and third buttons for subscribing, author details and last-episode
            // comments.
            if (!Utils.isTablet()) {
                header.findViewById<View>(R.id.btn_detail_base).visibility = View.GONE
                subscribeButton = header.findViewById<View>(R.id.btn_detail_second)
                secondButton = header.findViewById<View>(R.id.btn_detail_third)
            } else {
                header.findViewById<View>(R.id.btn_detail_ex_base).visibility = View.GONE
                subscribeButton = header.findViewById<View>(R.id.btn_detail_first)
                secondButton = header.findViewById<View>(R.id.btn_detail_second)
                thirdButton = header.findViewById<View>(R.id.btn_detail_third)
            }
            subscribeButton!!.setBackgroundColor(resources.getColor(R.color.common_button_primary_bg))
            updateSubscribeButton(resources.getColor(R.color.common_button_text_primary), subscribeButton)
            ViewUtils.setOnSingleClickListener(subscribeButton!!, ActionHandler(this, 0))

            secondButton.findViewById<TextView>(R.id.btn_text).setText(R.string.author_detail)
            ViewUtils.setOnSingleClickListener(secondButton, IndiesDescriptionLambda(this, product, 0))

            if (thirdButton != null) {
                thirdButton.findViewById<TextView>(R.id.btn_text).setText(R.string.comment_last_episode)
                ViewUtils.setOnSingleClickListener(thirdButton, ActionHandler(this, 1))
            }

            // The header text follows oldestFirst as last read.
            seriesOrderText = header.findViewById<TextView>(R.id.series_order)
            seriesOrderText!!.setText(
                if (oldestFirst) R.string.oldest_first_episode else R.string.newest_first_episode
            )
            ViewUtils.setOnSingleClickListener(seriesOrderText!!, IndiesDetailLambda(this, 0))

            // explanation
            header.findViewById<TextView>(R.id.description).setText(product.explanation)
        }
    }

    /**
     * Builds, but does not enqueue, the alarm-on or alarm-off request for productId, passing null
     * as the first argument. refreshDetail enqueues it.
     */
    fun createAlarmCall(alarm: Boolean): Call<ApiResponse>? {
        return if (alarm) pushNotificationApi.postAlarmOn(null, productId)
        else pushNotificationApi.postAlarmOff(null, productId)
    }

    /**
     * Shows the icon and picks the on or off image from alarmEnabled. The raw resource is set only
     * when useRawResource is true, which refreshDetail passes after a change; bindResult passes
     * false.
     */
    fun updateAlarmIcon(alarmIcon: ApngImageView, useRawResource: Boolean) {
        alarmIcon.visibility = View.VISIBLE
        if (alarmEnabled) {
            alarmIcon.setImageResource(R.drawable.episode_alarm_on)
            if (useRawResource) {
                alarmIcon.setRawResource(R.raw.episode_alarm_on)
            }
        } else {
            alarmIcon.setImageResource(R.drawable.episode_alarm_off)
            if (useRawResource) {
                alarmIcon.setRawResource(R.raw.episode_alarm_off)
            }
        }
    }

    /**
     * Sets the button text and bookmark icon from pendingRefresh, which holds the subscription
     * state. A textColor of 0, as IndiesSubscribeCallback passes, keeps the current colours. Any
     * other value colours the text and replaces the icon drawable with a ColorDrawable of that
     * colour.
     */
    fun updateSubscribeButton(@ColorInt textColor: Int, productLibraryButton: View?) {
        if (productLibraryButton == null) return

        productLibraryButton.findViewById<TextView?>(R.id.btn_text)?.apply {
            setText(if (pendingRefresh) R.string.unsubscribe else R.string.subscribe)
            if (textColor != 0) {
                setTextColor(textColor)
            }
        }
        productLibraryButton.findViewById<ImageMaskedImageView?>(R.id.left_icon)?.apply {
            visibility = View.VISIBLE
            setMaskedImageResource(
                if (pendingRefresh) R.drawable.bookmark_on else R.drawable.bookmark_off
            )
            if (textColor != 0) {
                setImageDrawable(ColorDrawable(textColor))
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no book to open in the viewer after the detail loads.
         */
        @JvmStatic
        fun newInstance(productId: String?): IndiesProductDetailFragment {
            return newInstance(productId, null)
        }

        /**
         * Both ids go into the arguments bundle that onCreate reads; a null openViewerId opens
         * nothing.
         */
        @JvmStatic
        fun newInstance(
            productId: String?,
            openViewerId: String?
        ): IndiesProductDetailFragment {
            val arguments = Bundle()
            arguments.putString("product_id", productId)
            arguments.putString("open_viewer_id", openViewerId)
            val fragment = IndiesProductDetailFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
