/*
 * Shows a web page or inline HTML in a modal fragment by placing a child WebViewFragment in a
 * container and handling the callbacks of its WebView. The arguments written by the companion
 * factories choose the content and the options: full screen, hidden header, a caution header with
 * a notice dialog and a portrait lock, and, for qualifying URLs, a MangaFilter that gets a message
 * channel after each page load. Loading progress, page titles, the WebView's saved state and the
 * current URL pass through the shared view model, so a recreated view can restore them. onResume
 * hooks the listeners up again, and onDestroyView and onDetach undo the status bar, orientation
 * and filter setup.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.FragmentModalWebviewBinding
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeDialog
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.R.bool
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.hideStatusBar
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showStatusBar
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.MangaFilter
import jp.quatenex.linemanga.android.ui_core.ui.webview.MangaFilterWebViewWrapper
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment
import timber.log.Timber

/**
 * Implements the WebView listener interfaces so the child WebViewFragment's WebView can report
 * loading, finish, attach/detach and history changes straight to this fragment.
 */
@AndroidEntryPoint
class ModalWebViewFragment :
    Hilt_ModalWebViewFragment(),
    TabBarHidable,
    LineMangaWebView.WebViewLoadingStatusListener,
    LineMangaWebView.WebViewFinishListener,
    LineMangaWebView.DoUpdateVisitedHistoryListener,
    LineMangaWebView.WebViewStateListener,
    HeaderLayoutClickHandler {

    /**
     * Assigned in onCreateView; setupNoticeDialog reads it, so it must only be called after
     * inflation.
     */
    private lateinit var binding: FragmentModalWebviewBinding

    /**
     * Runs only when the viewModels store has no instance yet, so the header title from ARG_TITLE
     * is applied once and a configuration change keeps the existing view model.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            WebViewViewModelImpl(0).also { vm ->
                arguments?.getString(ARG_TITLE)?.let { vm.headerTitle.value = it }
            } as T
    }

    /**
     * Declared as the interface but always built as WebViewViewModelImpl through viewModelFactory.
     */
    private val viewModel: WebViewViewModel by viewModels<WebViewViewModelImpl> { viewModelFactory }

    override fun getTabTitle(): String = "WebView"

    /**
     * Non-null only while the view exists and ARG_URL passed MangaFilter.isMangaFilterUrl;
     * onDestroyView clears it.
     */
    private var mangaFilter: MangaFilter? = null

    /**
     * Kept so the previous channel can be closed before a new one is made on the next finished
     * load, and again in onDestroyView.
     */
    private var filterReceivePort: WebMessagePort? = null

    /**
     * True when onCreate received a saved state, meaning the fragment is being recreated; it stops
     * the caution-header portrait lock from being applied twice.
     */
    private var restoredFromState: Boolean = false

    /**
     * Compose state read by setupNoticeDialog; the caution header's second click sets it true, and
     * the dialog's link click sets it false.
     */
    private val noticeVisibleState = mutableStateOf(false)

    /**
     * Separate handler for the caution header: the first click closes the tab, the second opens
     * the notice dialog, and each click is logged to both analytics utilities.
     */
    private val cautionHeaderClickListener = object : HeaderLayoutClickHandler {
        override fun onHeaderFirstClick() {
            this@ModalWebViewFragment.closeCurrentTab()
            LineAnalyticsUtil.logClickWithTarget("gacha_center_home", "header", "gacha_center_close")
            WebtoonAnalytics.logClick("gacha_center_home", "header", "gacha_center_close")
        }

        override fun onHeaderSecondClick() {
            noticeVisibleState.value = true
            LineAnalyticsUtil.logScreen("gacha_center_home_notes")
            LineAnalyticsUtil.logImpression("gacha_center_home_notes", "gacha_center_home_notes")
            WebtoonAnalytics.logPageView("gacha_center_home_notes")
            WebtoonAnalytics.logImpression("gacha_center_home_notes", "gacha_center_home_notes")
            LineAnalyticsUtil.logClickWithTarget("gacha_center_home", "header", "gacha_center_notes")
            WebtoonAnalytics.logClick("gacha_center_home", "header", "gacha_center_notes")
        }
    }

    /**
     * Saves the WebView's state into the view model so onAttached can restore it if the same
     * fragment's WebView is attached again.
     */
    override fun onDetached(view: WebView) {
        val bundle = Bundle()
        view.saveState(bundle)
        viewModel.savedState = bundle
    }

    /**
     * Any throwable from popping the back stack is logged rather than allowed to crash the finish
     * callback.
     */
    override fun onFinish(view: WebView) {
        try {
            parentFragmentManager.popBackStack()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Left empty, so the main header's second click does nothing; the caution header uses
     * cautionHeaderClickListener instead.
     */
    override fun onHeaderSecondClick() {
    }

    /**
     * Resets progress to 0 with an empty title at the start of each load.
     */
    override fun onLoadingStarted(view: WebView) {
        viewModel.updateProgress(0, "")
    }

    /**
     * The saved bundle is applied at most once, and clearing it stops a later attach from
     * restoring stale state.
     */
    override fun onAttached(view: WebView) {
        viewModel.savedState?.let {
            view.restoreState(it)
        }
        viewModel.savedState = null
    }

    override fun onLoadingProgress(view: WebView, progress: Int) {
        val origTitle = view.title
        if (origTitle?.startsWith("http:") == true) {
            // do nothing
        } else if (origTitle?.startsWith("https:") == true) {
            // do nothing
        }

        // resolvePageTitle turns URL-like titles into an empty string, so the header never shows a
        // raw address while loading.
        val pageTitle = resolvePageTitle(view)
        viewModel.updateProgress(progress, pageTitle)
    }

    override fun onLoadingFinished(view: WebView) {
        // Forces progress to 100 on finish, whatever the last progress callback reported.
        viewModel.updateProgress(100, resolvePageTitle(view))

        mangaFilter?.let { mangaFilter ->
            val wrapper = MangaFilterWebViewWrapper(view)
            // A MangaFilter is bound to one WebView: a finished load in the same WebView only
            // swaps in a fresh wrapper, while a different WebView instance throws.
            val currentWrapper = mangaFilter.webViewWrapper
            if (currentWrapper != null && currentWrapper.webView != view) {
                throw IllegalStateException("MangaFilter is already started with different WebView instance.")
            }
            mangaFilter.webViewWrapper = wrapper
            // Each finished load drops any pending permission left over from the previous page.
            mangaFilter.pendingPermission = null

            // The origin comes from the starting ARG_URL, not the current URL; if it can't be
            // parsed, the wrapper is still set but no message channel is created.
            val targetOrigin = originOf(arguments?.getString(ARG_URL)) ?: return@let

            // 片方のポートをページへ渡し、もう片方でページからのメッセージを受け取る
            filterReceivePort?.close()
            filterReceivePort = null
            val ports = view.createWebMessageChannel()
            val pagePort = ports[0]
            val receivePort = ports[1]
            // WebView delivers this message only when the page's origin matches targetOrigin, so
            // the port reaches the page only while it is still on the starting origin.
            view.postWebMessage(WebMessage("CAPTURE_PORT_V1", arrayOf(pagePort)), targetOrigin)
            // Messages the page sends through the transferred port arrive at mangaFilter, which
            // serves as the callback on the kept port.
            receivePort.setWebMessageCallback(mangaFilter)
            filterReceivePort = receivePort
        }
    }

    override fun onUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        // Stores the WebView's own current URL rather than the url parameter; onCreateView uses it
        // to reload the same page when the view is recreated.
        viewModel.url = view.url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment is being recreated, for example after
        // rotation.
        restoredFromState = savedInstanceState != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the view model to the layout and sends main-header clicks to this fragment and
        // caution-header clicks to the separate handler.
        binding = FragmentModalWebviewBinding.inflate(inflater, container, false).apply {
            viewModel = this@ModalWebViewFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            headerLayout.setClickHandler(this@ModalWebViewFragment)
            webviewCautionHeader.setClickHandler(cautionHeaderClickListener)
        }

        // The source is chosen in priority order: the URL saved in the view model, then ARG_URL,
        // then ARG_HTML; if none is set, no child fragment is added.
        val contentFragment = try {
            // 初めて表示するときは引数にURLがくる。
            // 以降はWebView経由でURLが更新される。
            val savedUrl = viewModel.url
            val url = arguments?.getString(ARG_URL)
            val html = arguments?.getString(ARG_HTML)

            if (!savedUrl.isNullOrEmpty()) {
                // The saved URL is consumed here; onUpdateVisitedHistory writes it again once the
                // new WebView navigates.
                viewModel.url = null
                WebViewFragment.newInstance(savedUrl)
            } else if (!url.isNullOrEmpty()) {
                WebViewFragment.newInstance(url)
            } else if (!html.isNullOrEmpty()) {
                // For HTML the child's arguments are built by hand with a null "Url" and the
                // markup under "Html".
                WebViewFragment().apply {
                    arguments = Bundle().apply {
                        putString("Url", null)
                        putString("Html", html)
                    }
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            // On failure it logs, shows the default error snackbar and calls loggingLockFile, then
            // carries on with no content so the header layout still inflates.
            Timber.e(e)
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "2701_0001",
                "Failed to instantiate WebViewFragment in ModalWebViewFragment"
            )
            val errorMessage = getString(R.string.error_default_message)
            showSnackBarForFragment(errorMessage, null, null, null)
            LineMangaWebView.loggingLockFile(context)
            null
        }
        if (contentFragment != null) {
            // The "ContentFragment" tag is how onResume and onDestroyView find the child again.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.content_container, contentFragment, "ContentFragment")
                .commitAllowingStateLoss()
        }

        // Full screen hides the status bar and the toolbar; onDestroyView restores both under the
        // same argument check.
        if (arguments?.getBoolean(ARG_IS_FULL_SCREEN) == true) {
            val activity = requireActivity()
            activity.hideStatusBar()
            viewModel.hideToolbar()
        }

        if (arguments?.getBoolean(ARG_IS_HIDE_HEADER) == true) {
            viewModel.markClosed()
        }

        if (arguments?.getBoolean(ARG_USE_CAUTION_HEADER) == true) {
            // The caution header also sets up the notice dialog and locks portrait only on first
            // creation; onDetach releases the lock.
            viewModel.showRetry()

            setupNoticeDialog()
            if (!restoredFromState) {
                (activity as? LineMangaMainActivity)?.let { mainActivity ->
                    mainActivity.screenRotationLockDelegator.rotationLocked = true
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }
            }
        }

        // Registers this fragment for the child's state callbacks, which drive onAttached and
        // onDetached.
        contentFragment?.webViewStateListener = this

        val wordlist = arguments?.getString(ARG_URL)
        // On large screens a MangaFilter URL locks the orientation to the current rotation: for
        // example ROTATION_90 gives LANDSCAPE, and ROTATION_0 or any other value gives PORTRAIT.
        if (MangaFilter.isMangaFilterUrl(wordlist, context as ViewComponentManager.FragmentContextWrapper?)) {
            activity?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.resources.getBoolean(bool.has_large_screen)) {
                        @Suppress("DEPRECATION")
                        val rotation = activity.windowManager.defaultDisplay.rotation
                        // 端末の現在の向きで画面の向きを固定する
                        activity.setRequestedOrientation(
                            when (rotation) {
                                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                        )
                    }
                }
            }

            // Created after the orientation lock; the share message comes from a string resource.
            mangaFilter = MangaFilter(
                fragment = this,
                shareMessage = getString(R.string.mangafilter_share_text_real)
            )
        }

        return binding.root
    }

    /**
     * The dialog is composed only while noticeVisibleState is true, and it gets the state object
     * itself so it can close itself.
     */
    private fun setupNoticeDialog() {
        binding.useBinding {
            binding.composeView.setContent {
                if (noticeVisibleState.value) {
                    MangaTheme {
                        GachaCenterNoticeDialog(
                            isOpen = noticeVisibleState,
                            onLinkClick = { noticeVisibleState.value = false },
                        )
                    }
                }
            }
        }
    }

    /**
     * Undoes onCreateView's setup: detaches the loading listener, restores the status bar when
     * full screen, and for MangaFilter deletes its temp files, closes the port and resets the
     * orientation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val contentFragment =
            childFragmentManager.findFragmentByTag("ContentFragment") as? WebViewFragment
        contentFragment?.webView?.webViewLoadingStatusListener = null

        if (arguments?.getBoolean(ARG_IS_FULL_SCREEN) == true) {
            val activity = requireActivity()
            activity.showStatusBar()
            viewModel.closeFullScreen()
        }
        mangaFilter?.let {
            for (tempFile in it.tempFiles) {
                tempFile.delete()
            }
            filterReceivePort?.close()
            filterReceivePort = null
            mangaFilter = null

            activity?.setOrientationForScreenSize()
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Only for caution-header instances, and skipped during a configuration change so the
        // portrait lock survives rotation; it clears the lock and resets the orientation for the
        // screen size.
        if (arguments?.getBoolean(ARG_USE_CAUTION_HEADER) == true && activity?.isChangingConfigurations != true) {
            // 構成変更による再生成でなければ、回転可能状態に戻す。
            val activity = (activity as? LineMangaMainActivity) ?: return
            activity.screenRotationLockDelegator.rotationLocked = false
            activity.setOrientationForScreenSize()
        }
    }

    /**
     * Runs on every resume because the child's WebView may be a new instance; it reattaches the
     * loading and finish listeners and gives the child a reference back to this modal.
     */
    override fun onResume() {
        super.onResume()

        val contentFragment =
            childFragmentManager.findFragmentByTag("ContentFragment") as? WebViewFragment
        contentFragment?.webView?.webViewLoadingStatusListener = this
        contentFragment?.webView?.webViewFinishListener = this
        contentFragment?.modalFragment = this
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"
        private const val ARG_HTML = "ARG_HTML"
        private const val ARG_IS_HIDE_HEADER = "ARG_IS_HIDE_HEADER"
        private const val ARG_IS_FULL_SCREEN = "ARG_IS_FULL_SCREEN"
        private const val ARG_USE_CAUTION_HEADER = "ARG_USE_CAUTION_HEADER"

        private fun originOf(url: String?): Uri? {
            val uri = url?.let { runCatching { Uri.parse(it) }.getOrNull() } ?: return null
            val scheme = uri.scheme ?: return null
            val host = uri.host ?: return null
            val authority = if (uri.port != -1) "$host:${uri.port}" else host
            return Uri.parse("$scheme://$authority")
        }

        /**
         * Returns an empty title when the WebView has none, when the title starts with http: or
         * https:, or when the title read as a host matches the page's host: title "h" on a page
         * whose host is h gives "". Otherwise it returns the title unchanged.
         */
        private fun resolvePageTitle(view: WebView): String {
            val origTitle = view.title ?: return ""
            return if (origTitle.startsWith("http:") || origTitle.startsWith("https:")) {
                ""
            } else if (runCatching { Uri.parse(view.url) }.getOrNull()
                ?.host == runCatching { Uri.parse("https://$origTitle") }.getOrNull()?.host
            ) {
                ""
            } else {
                origTitle
            }
        }

        /**
         * Plain modal with a normal header, no full screen and no caution header.
         */
        fun newInstance(title: String?, url: String): ModalWebViewFragment {
            return createInstance(title, url, false, false, false)
        }

        /**
         * @param title 表示するタイトル
         * @param url WebView に表示する URL
         * @param isHideHeader ヘッダを表示しないなら true
         * @param isFullScreen フルスクリーン表示にするなら true
         */
        fun createInstance(
            title: String?,
            url: String,
            isHideHeader: Boolean,
            isFullScreen: Boolean,
            useCautionHeader: Boolean,
        ): ModalWebViewFragment {
            return ModalWebViewFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_URL to url,
                    ARG_IS_HIDE_HEADER to isHideHeader,
                    ARG_IS_FULL_SCREEN to isFullScreen,
                    ARG_USE_CAUTION_HEADER to useCautionHeader
                )
            }
        }

        /**
         * Same as newInstance but full screen, which hides the status bar and toolbar.
         */
        fun newFullScreenInstance(title: String?, url: String): ModalWebViewFragment {
            return createInstance(title, url, false, true, false)
        }

        /**
         * Sets ARG_IS_HIDE_HEADER, which makes onCreateView call markClosed on the view model.
         */
        fun newHideHeaderInstance(title: String?, url: String): ModalWebViewFragment {
            return createInstance(title, url, true, false, false)
        }

        /**
         * Caution-header variant with no title; it locks portrait and offers the notice dialog.
         */
        fun newCautionHeaderInstance(url: String): ModalWebViewFragment {
            return createInstance(null, url, false, false, true)
        }

        /**
         * HTML-only arguments; the boolean flags are absent and read as false, and with no ARG_URL
         * no MangaFilter or message channel is set up.
         */
        fun newHtmlInstance(html: String): ModalWebViewFragment {
            return ModalWebViewFragment().apply {
                arguments = bundleOf(
                    ARG_HTML to html
                )
            }
        }
    }
}
