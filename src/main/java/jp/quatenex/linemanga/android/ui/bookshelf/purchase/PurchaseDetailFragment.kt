/*
 * Shows one integrated product's purchases in a looping pager with a book page and a periodic
 * page, and tracks which page and which footer state are current. onViewCreated binds the view and
 * starts watching tabBarInfo, then requests counts and the product detail; each tabBarInfo value
 * rebuilds the pager adapter. The current tab is worked out from the type of the adapter's current
 * fragment. It is saved to outState, and also to arguments when the view is destroyed. Footer
 * visibility is stored in viewModel.tabInitialized on pause and applied again on resume through
 * applyFooterState, which also sets swipe, padding and the download button.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.PurchaseDetailFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.ui_core.ui.fragment.OnBackPressedFragment
import jp.quatenex.linemanga.android.fragment.PurchasedBookDownloadEditFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTab
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTabBarInfo
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.PurchaseDetailPeriodicFragment
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 購入済み作品の詳細画面（本タブ・定期タブ）
 */
@AndroidEntryPoint
class PurchaseDetailFragment : BaseInTabFragment(R.layout.purchase_detail_fragment) {

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Both showAllLoading and hideAllLoading find the activity's progress dialog by this tag,
         * so it has to match the tag that dialog is added under.
         */
        private const val PROGRESS_DIALOG_TAG = "progress_dialog_fragment"
    }

    private val viewModel by viewModels<PurchaseDetailViewModel>()
    private val integratedViewModel by viewModels<PurchaseIntegratedProductDetailViewModel>()
    /**
     * Lazy because requireContext and arguments only work once the fragment is attached. The
     * lambdas look up integratedViewModel at call time, so the sender can use product detail that
     * is fetched later.
     */
    private val logSender by lazy {
        PurchaseDetailLogSender(
            requireContext(),
            getIntegratedId(),
            { pid -> integratedViewModel.findBookShelfIdByProductId(pid) },
            { bsId -> integratedViewModel.buildIntegratedProductId(bsId) })
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; every access uses ?. so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: PurchaseDetailFragmentBinding? = null
    private var openViewer = false
    /**
     * Kept so a new expiration notice can first dismiss one that is still showing.
     */
    private var dialog: CommonDialog? = null

    /** 現在選択中のフラグメント */
    fun getCurrentFragment(): Fragment? {
        // Returns null when there is no view, no adapter, or an adapter of another type;
        // getCurrentTab then reports BOOK.
        return (binding?.viewPager?.adapter as? PurchaseDetailLoopAdapter)?.currentFragment
    }

    override fun onDestroyView() {
        // When the view is rebuilt from the back stack, savedInstanceState is null, so
        // onViewCreated falls back to arguments to find current_tab. This must run before binding
        // is cleared, because getCurrentTab reads through binding.
        arguments?.putInt("current_tab", getCurrentTab().ordinal)
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // tabInitialized: フッター非表示時のみtrue
        viewModel.tabInitialized = binding?.tabStrip?.visibility == View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume, not only on the first display.
        viewModel.fetchNewEpisodeAndCampaignMessage(getIntegratedId())

        // adapterが既に設定済みならフッター状態を復元
        if (binding?.viewPager != null && binding?.viewPager?.adapter != null) {
            // Skipped until initViewPager has installed an adapter.
            applyFooterState(viewModel.tabInitialized)
        }

        // Screen and impression logs are sent on every resume; category is "periodic" only when
        // the current page is a PurchaseDetailPeriodicFragment, otherwise "store".
        LineAnalyticsUtil.logScreen("bookshelf_buy_book", mapOf(
            "is_series" to logSender.getSeriesSummaryModeParam()))
        LineAnalyticsUtil.logImpressionMap(logSender.buildParams(
            eventName = logSender.getScreenName(false),
            category = if (getCurrentTab() == PurchaseDetailTab.PERIODIC) "periodic" else "store",
            isSeries = logSender.getSeriesSummaryModeParam()).params)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("OPEN_VIEWER", openViewer)
        outState.putInt("current_tab", getCurrentTab().ordinal)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = PurchaseDetailFragmentBinding.bind(view).also { this.binding = it }
        binding.lifecycleOwner = viewLifecycleOwner

        // Saved state takes priority over arguments; a missing key gives false.
        openViewer = (savedInstanceState ?: arguments)?.getBoolean("OPEN_VIEWER") ?: false

        // タブ情報の監視
        viewModel.tabBarInfo.observe(viewLifecycleOwner, PurchaseDetailTabBarInfoObserver { initViewPager(it) })

        // タイトル表示
        binding.titleText.text = arguments?.getString("TITLE")

        // ダウンロードボタン
        binding.downloadButton.onClick {
            // Logs the click before the download edit screen is added.
            LineAnalyticsUtil.logClick(logSender.buildParams(
                eventName = "bookshelf_buy_book_list",
                action = "dl",
                category =
                    if (getCurrentTab() == PurchaseDetailTab.PERIODIC) "periodic" else "store",
                isSeries = logSender.getSeriesSummaryModeParam(),
            ).params)
            (activity as LineMangaMainActivity).addFragment(
                PurchasedBookDownloadEditFragment.create(getIntegratedId())
            )
        }

        // 戻るボタン
        binding.backButton.onClick {
            parentFragmentManager.popBackStack()
        }

        // 有効期限通知ダイアログ
        viewModel.viewModelScope.launch {
            // countExpiredBooks suspends; the notice appears only when the count is above zero.
            if (viewModel.repository.countExpiredBooks() > 0) {
                activity?.let { currentActivity ->
                    try {
                        val fragmentManager = currentActivity.supportFragmentManager
                        // Dismisses an earlier notice first, so only one is on screen.
                        dialog?.let { dialog -> if (dialog.isShowing()) dialog.dismiss() }
                        val builder = CommonDialog.DialogBuilder().apply {
                            setMessage(getString(R.string.bookshelf_expiration_notice))
                            setPositiveText(getString(R.string.lm_ok))
                            // Tapping OK clears the activity's shown flag.
                            setPositiveClickListener {
                                (currentActivity as? LineMangaMainActivity)?.isExpirationNoticeShown = false
                            }
                        }
                        // The flag is set only after show returns; if anything throws, the error
                        // is logged and the flag is cleared instead.
                        dialog = builder.show(fragmentManager, "dialogBookExpirationNotice")
                        (currentActivity as? LineMangaMainActivity)?.isExpirationNoticeShown = true
                    } catch (e: Exception) {
                        Timber.e(e)
                        (currentActivity as? LineMangaMainActivity)?.isExpirationNoticeShown = false
                    }
                }
            }
        }

        // 復元するタブ（保存状態がなければ引数から取得）
        val lastTab = (savedInstanceState ?: arguments)
            ?.takeIf { it.containsKey("current_tab") }
            ?.let { PurchaseDetailTab.fromIndex(it.getInt("current_tab")) }

        // 全タブの件数を取得
        viewModel.fetchCounts(getIntegratedId(), requireContext(), lastTab, false)
        // 統合商品の詳細を取得
        integratedViewModel.fetchIntegratedProductDetail(
            arguments?.getString("PRODUCT_ID") ?: "",
            arguments?.getString("BOOK_ID") ?: "",
            null)
    }

    /** タブ情報に応じてViewPagerを初期化する */
    private fun initViewPager(tabBarInfo: PurchaseDetailTabBarInfo) {
        // Runs for each tabBarInfo value and replaces the adapter with one built from it; does
        // nothing once the view is destroyed.
        binding?.viewPager?.let { pager ->
            // A pending open-viewer request goes to the periodic page when that is the initial tab.
            pager.adapter = PurchaseDetailLoopAdapter(
                context,
                childFragmentManager,
                PurchaseDetailLoopAdapterConfig(getIntegratedId(), arguments?.getString("PRODUCT_ID"), arguments?.getString("BOOK_ID"), tabBarInfo),
                tabBarInfo.initialTab == PurchaseDetailTab.PERIODIC,
                openViewer
            )
            // Keeps the download button in step with swipes.
            pager.addOnPageChangeListener(PurchaseDetailPageChangeListener(this, pager))
        }
    }

    /**
     * 現在表示中のタブを取得する
     * 本タブ / 定期タブ どちらのフラグメントが表示されているかを判定し適切なタブを返す
     */
    fun getCurrentTab(): PurchaseDetailTab {
        val fragment = getCurrentFragment()
        // Any fragment other than the periodic one, including null, counts as BOOK.
        return if (fragment is PurchaseDetailPeriodicFragment) {
            PurchaseDetailTab.PERIODIC
        } else {
            PurchaseDetailTab.BOOK
        }
    }

    /**
     * countsLoadedがfalseなら件数を再取得し、フッター状態を更新する
     * loadAdapter: 件数取得時にそのまま渡すフラグ
     */
    fun reloadContent(countsLoaded: Boolean, loadAdapter: Boolean) {
        // The countsLoaded flag also becomes isFooterHidden. With (false, true), counts are
        // refetched for the current tab and the footer is shown. With (true, x), nothing is
        // fetched and the footer is hidden.
        if (!countsLoaded) viewModel.fetchCounts(getIntegratedId(), requireContext(), getCurrentTab(), loadAdapter)
        applyFooterState(countsLoaded)
    }

    /** ダウンロードボタンの表示/非表示を更新する */
    fun updateTopBarVisibility(currentTab: PurchaseDetailTab, isFooterHidden: Boolean) {
        // Bento mode means the bookshelf is not in old mode.
        val inBentoMode = !PrefUtils.getInstance(requireContext()).isOldBookShelfMode()
        // Shown only when all three hold: bento mode, the BOOK tab, and the footer shown. For
        // example, bento mode on the PERIODIC tab gives GONE.
        binding?.downloadButton?.visibility =
            if (!inBentoMode || currentTab != PurchaseDetailTab.BOOK || isFooterHidden) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onBackPressed2(): Boolean {
        // Only the first resumed child is asked. If it is not an OnBackPressedFragment or it
        // returns false, the super implementation handles the press.
        childFragmentManager.fragments.firstOrNull { it.isResumed }
            ?.let { (it as? OnBackPressedFragment)?.onBackPressed() }
            ?.let { if (it) return true }
        return super.onBackPressed2()
    }

    /**
     * viewModel.tabBarInfoを参照してフッター状態を設定する
     */
    private fun applyFooterState(isFooterHidden: Boolean) {
        // Null before the first fetch; counts then default to 0, which keeps swiping off.
        val tabBarInfo = viewModel.tabBarInfo.value

        // フッター（ミニフッター）表示切替
        binding?.tabStrip?.visibility = if (isFooterHidden) View.GONE else View.VISIBLE

        // swipeEnabled: タイトル書籍と定期購読の両方が存在する場合のみtrue
        // どちらかが0件ならスワイプ不要なのでfalse
        binding?.viewPager?.setEnableScroll(
            !isFooterHidden &&
            (tabBarInfo?.bookCount ?: 0L) > 0L &&
            (tabBarInfo?.periodCount ?: 0L) > 0L
        )

        // フッター表示時は下部にフッター分のパディングを付与する
        if (!isFooterHidden) {
            // Bottom padding equal to the footer height keeps content from sitting under the
            // visible footer.
            binding?.rootLayout?.let {
                it.setPadding(
                    it.paddingLeft, it.paddingTop, it.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.footer_tab_height)
                )
            }
            resetTabState()
        } else {
            // With the footer hidden, the bottom padding drops to 0 and the tab is popped to its
            // root.
            binding?.rootLayout?.let {
                it.setPadding(
                    it.paddingLeft, it.paddingTop, it.paddingRight, 0
                )
            }
            popTabToRoot()
        }

        // ダウンロードボタンの表示制御
        val currentTab = PurchaseDetailTab.fromIndex(binding?.viewPager?.getRealCurrentItem() ?: 0)
        // Unlike getCurrentTab, this uses the pager's real item index; with no view the index is
        // 0.
        updateTopBarVisibility(currentTab, isFooterHidden)
    }

    override fun getScreenName(): String {
        return "bookshelf_buy_book"
    }

    fun getIntegratedId(): Int {
        // Gives 0 when there are no arguments or the key is absent.
        return arguments?.getInt("INTEGRATED_ID") ?: 0
    }

    /** Shows the blocking progress dialog of the activity while a child tab loads. */
    fun showAllLoading() {
        val activity = activity as? BaseFragmentActivity ?: return
        // Returns early when the host is not a BaseFragmentActivity or the dialog already exists,
        // so dialogs never stack.
        if (activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) != null) return
        activity.showProgressDialog(R.style.SimpleCustomDialog)
    }

    fun hideAllLoading() {
        (activity?.supportFragmentManager?.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    /** Applies the header buttons for the current tab and footer state. */
    fun showHeaderButtons() {
        // Treats the footer as hidden when tabStrip is GONE.
        updateTopBarVisibility(getCurrentTab(), binding?.tabStrip?.visibility == View.GONE)
    }
}
