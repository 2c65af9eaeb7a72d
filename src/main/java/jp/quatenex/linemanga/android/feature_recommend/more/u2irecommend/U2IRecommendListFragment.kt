/*
 * Shows a recommended-product list in Compose, set up by the recommend id and referrer arguments
 * that newInstance packs. Those arguments feed both the lazily built log sender and the check that
 * hides the sort menu for the integrated campaign. Item taps go through the injected screen
 * router, and the item menu opens a hide dialog through the app provider. The fragment subscribes
 * to EventBus from onCreate until onDestroy, and each hidden-recommendation event queues a view
 * model reload for the next resumed state. onResume sends the same content id and optional
 * referrer fields to both analytics libraries.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.recommend.log.U2IRecommendListCallbacks
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendStoreChanged
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class U2IRecommendListFragment : Hilt_U2IRecommendListFragment() {

    companion object {
        /**
         * Referrer values are lowercased before storage, so "Home" is stored as "home"; a null
         * referrerMenu stays null through the safe call.
         */
        fun newInstance(recommendId: String, referrer: String, referrerMenu: String?): U2IRecommendListFragment =
            U2IRecommendListFragment().apply {
                arguments = bundleOf(
                    "recommend_id" to recommendId,
                    "referrer" to referrer.lowercase(),
                    "referrer_menu" to referrerMenu?.lowercase()
                )
            }
    }

    /**
     * The ids match the stored "recommend_id" argument; this file only compares against
     * U2I_INTEGRATED_CAMPAIGN.
     */
    enum class U2IRecommendListRecommendId(val id: String) {
        U2I_INTEGRATED_PRODUCT("u2i_integrated_product"),
        U2I_PERIODIC("u2i_periodic"),
        U2I_PERIODIC_BENEFIT("u2i_periodic_benefit"),
        U2I_STORE_BENEFIT("u2i_store_benefit"),
        U2I_INTEGRATED_CAMPAIGN("u2i_integrated_campaign")
    }

    internal val viewModel: U2IRecommendListViewModel by viewModels()
    /**
     * Lazy, so arguments are read on first use after newInstance has set them; orEmpty keeps the
     * id non-null, while both referrer fields may be null.
     */
    internal val logSender: U2IRecommendListLogSender by lazy {
        U2IRecommendListLogSender(
            arguments?.getString("recommend_id").orEmpty(),
            arguments?.getString("referrer"),
            arguments?.getString("referrer_menu")
        )
    }

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProvider: DefaultAppProviderToRecommend

    override fun getTabTitle(): String = "search_personal_recommend_product_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered guard keeps a second onCreate on the same instance from registering the
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, which can end before
        // the fragment itself is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        setContent {
            MangaTheme(false) {
                Surface {
                    // Read from arguments on each composition rather than from the view model.
                    val isIntegratedCampaign = arguments?.getString("recommend_id") ==
                            U2IRecommendListRecommendId.U2I_INTEGRATED_CAMPAIGN.id
                    U2IRecommendListScreen(
                        logSender = logSender,
                        viewModel = viewModel,
                        // The integrated campaign list has no sort menu.
                        showSortMenu = !isIntegratedCampaign,
                        onBackPressed = { closeCurrentTab() },
                        onClickItem = { item ->
                            if (item.isPeriodic) {
                                // Periodic items and other items open detail through different
                                // router methods, both keyed by the same productId.
                                screenRouter.openProductDetail(activity, item.productId)
                            } else {
                                screenRouter.openProductDetailFromId(activity, item.productId)
                            }
                        },
                        onClickItemMenu = { _, item ->
                            appProvider.showHiddenItemDialog(
                                activity, childFragmentManager, item.productId, tabTitle,
                                getString(R.string.hide_this_description_with_title, viewModel.uiState.value.title),
                                DeleteItemHandler(this@U2IRecommendListFragment, item),
                            )
                        },
                        onClickShowAgain = { U2IRecommendListCallbacks(this@U2IRecommendListFragment, 1).invoke() },
                        onError = { handleThrowable(it) }
                    )
                }
            }
        }
    }

    /**
     * Pairs with the registration in onCreate, so events stop arriving once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 추천 작품 업데이트 요청 이벤트 콜백
    fun onEvent(event: HiddenRecommendStoreChanged) {
        // repeatOnLifecycle suspends until the fragment reaches RESUMED, so an event received
        // while paused or in the back stack reloads only on return; if the fragment is destroyed
        // first, lifecycleScope cancels the wait and nothing reloads.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.reloadWithSelectedTags()
                // reload only once: stop the launching coroutine after the first resumed pass
                this@launch.cancel()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // content_id is always logged, while referrer keys are added only when present.
        val logMap = hashMapOf(
            "content_id" to logSender.contentId
        )

        logSender.referrer?.let {
            logMap["referrer"] = it
        }

        logSender.referrerDetail?.let {
            logMap["referrer_menu"] = it
        }

        LineAnalyticsUtil.logScreenWithDefaults("search_personal_recommend_product_list", logMap)
        // Mirrors the screen log above, with the same keys, for the second analytics backend.
        WebtoonAnalytics.logClick("search_personal_recommend_product_list", null) {
            putParam(logSender.contentId, "content_id")
            logSender.referrer?.let { putParam(it, "referrer") }
            logSender.referrerDetail?.let { putParam(it, "referrer_menu") }
        }
    }

    /**
     * Same deferred, single-pass reload as the store handler, triggered by periodic hide changes.
     */
    fun onEvent(event: HiddenRecommendPeriodicChanged) {
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.reloadWithSelectedTags()
                this@launch.cancel()
            }
        }
    }
}
