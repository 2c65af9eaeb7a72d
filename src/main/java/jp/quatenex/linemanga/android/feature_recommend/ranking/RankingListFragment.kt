/*
 * Shows one ranking category as a Compose list and logs analytics for it. onAttach reads the
 * category, toolbar flag, gender and gender filter from the arguments. It then obtains a
 * RankingListViewModel from a store chosen by the parent's type, keyed by category name.
 * RankingListScreen reports gender changes, item taps, impressions and retry requests back to this
 * fragment; the first three are logged to both LineAnalyticsUtil and WebtoonAnalytics, with
 * parameters from createAnalyticsParams. onResume refreshes the view model and logs a screen view
 * and a page view.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.fragment.RootTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

/**
 * Shows the ranking-genre error with retry on the dialog's negative button, which runs doRetry,
 * and the dialog can be cancelled. When the fragment has no context it returns without showing
 * anything. The dialog goes to childFragmentManager, so it belongs to the calling fragment.
 */
fun Fragment.showRetryDialog(doRetry: () -> Unit) {
    val context = context ?: return
    val errorContent = context.getString(R.string.error_api_ranking_genre)
    CommonDialog.DialogBuilder().apply {
        dialog.message = errorContent
        dialog.negativeButtonText = context.getString(R.string.lm_retry)
        dialog.negativeClickListener = View.OnClickListener { doRetry() }
        dialog.cancelable = true
        show(childFragmentManager)
    }
}

class RankingListFragment : Hilt_RankingListFragment() {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProviderToRecommend: DefaultAppProviderToRecommend

    @Inject
    lateinit var viewModelFactory: RankingListViewModel.Factory
    /**
     * Assigned in onAttach. genreId, getTabTitle, createAnalyticsParams and the screen callbacks
     * all read it, so touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RankingListViewModel

    companion object {
        /**
         * Every instance made here gets GenderContentFilters.TAB_RANKING as its gender filter. A
         * null gender is stored as a null entry, which getInt in onAttach turns into -1.
         */
        fun createInstance(rankingCategory: Category, showToolbar: Boolean = false, gender: Int? = null): RankingListFragment {
            return RankingListFragment().apply {
                arguments = bundleOf(
                    "ARGS_RANKING_CATEGORY" to rankingCategory,
                    "ARGS_SHOW_TOOLBAR" to showToolbar,
                    "ARGS_GENDER" to gender,
                    "ARGS_GENDER_FILTER" to GenderContentFilters.TAB_RANKING
                )
            }
        }
    }
    /**
     * Resolves the value sent as genre_id. A non-blank genreId wins; otherwise the category type
     * is used, and "popularity" or a null type gives "all". For example, a blank genreId with type
     * "popularity" yields "all". RankingLogSender.resolveGenreId computes the same value.
     */
    val genreId: String
        get() {
            val id = viewModel.rankingCategory.genreId
            if (!id.isNullOrBlank()) return id

            val type = viewModel.rankingCategory.type

            if (type == "popularity") return "all"
            return type ?: "all"
        }

    /**
     * create a ts params for Fragment
     */
    fun createAnalyticsParams(): LineAnalyticsUtil.ParamBuilder = LineAnalyticsUtil.ParamBuilder().apply {
        // tabTitle comes from getTabTitle, so the screen is "ranking_more" when the toolbar is
        // shown and "ranking_tab" otherwise.
        setScreen(tabTitle)
        putValue("genre_id", genreId)
        // The current gender tab is added only for gender-filtered categories.
        if (viewModel.rankingCategory.genderFilter) {
            setTab(viewModel.uiState.value.gender.tsTabParam)
        }
    }

    override fun getTabTitle(): String = if (viewModel.showToolbar) "ranking_more" else "ranking_tab"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A missing category falls back to an empty Category, whose name then forms the view-model
        // key.
        val rankingCategory = arguments?.getParcelable<Category>("ARGS_RANKING_CATEGORY") ?: Category("", "", "", false)
        // The view model is kept in the parent's store unless the parent is the root tab
        val store = appProviderToRecommend.let {
            // requireParentFragment throws IllegalStateException when there is no parent fragment,
            // so this fragment must be nested. Using the parent's store lets the view model
            // outlive this child, and sibling lists share that store.
            val parentFragment = requireParentFragment()
            if (parentFragment is RootTabFragment) viewModelStore else parentFragment.viewModelStore
        }
        val viewModelFactory = viewModelFactory
        val category = arguments?.getParcelable<Category>("ARGS_RANKING_CATEGORY") ?: Category("", "", "", false)
        // Comparing with true turns missing arguments into false.
        val showToolbar = arguments?.getBoolean("ARGS_SHOW_TOOLBAR", false) == true
        // -1 is used when the key is absent, holds null, or there are no arguments.
        val availableGenderFlag = arguments?.getInt("ARGS_GENDER", -1) ?: -1
        // The safe cast falls back to TAB_RANKING when the entry is missing or of another type.
        val availableGender = arguments?.getSerializable("ARGS_GENDER_FILTER") as? GenderContentFilters
            ?: GenderContentFilters.TAB_RANKING

        val factoryPromise = RankingListViewModel.provideFactory(viewModelFactory, category, showToolbar, availableGenderFlag, availableGender)
        // The provider keys by rankingCategory's name, so each category gets its own view model
        // even in a shared parent store.
        viewModel = RankingListViewModelProvider(rankingCategory, store, factoryPromise).get(RankingListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Back finishes the whole activity. A gender change logs a click with the
                        // old gender passed to setTab again and the new one as click target, then
                        // reloads through refreshRankingList. A retry request opens
                        // showRetryDialog, whose action calls loadRankingItems.
                        RankingListScreen(
                            viewModel,
                            onBackButtonClick = { activity?.finish() },
                            updateGender = { oldGender, newGender ->
                                val paramBuilder = createAnalyticsParams()
                                paramBuilder.setMenu("ranking_list")
                                paramBuilder.setTab(oldGender.tsTabParam) // 元のタブを設定
                                paramBuilder.setClickTarget(newGender.tsTabParam) // 変更後のタブを設定
                                LineAnalyticsUtil.logClick(paramBuilder.params)
                                WebtoonAnalytics.logClick(
                                    tabTitle,
                                    "ranking_list",
                                    newGender.tsTabParam
                                ) {
                                    // The Webtoon event names the new gender as its target and
                                    // carries the previous gender's param as gender_id.
                                    putParam(oldGender.param, "gender_id")
                                }
                                viewModel.refreshRankingList(newGender)
                            },
                            onRankingItemClick = { rankingItem ->
                                val position = (rankingItem.rankingInfo?.rank ?: 1) - 1

                                val paramBuilder = createAnalyticsParams()
                                paramBuilder.setMenu("ranking_list")
                                paramBuilder.setClickTarget("product")
                                paramBuilder.putValue("product_id", rankingItem.landingProductId)
                                paramBuilder.putValue("representative_product_id", rankingItem.representativeProductId)
                                paramBuilder.putValue("periodic_product_id", rankingItem.periodicProductId)
                                paramBuilder.putValue("store_product_id", rankingItem.storeProductId)
                                paramBuilder.setPosition(position)
                                val badge = UpdateBadgeType.fromId(rankingItem.updateBadgeType).tsParam
                                paramBuilder.putValue("badge", badge)
                                paramBuilder.putValue("campaign", rankingItem.campaignDescription)
                                paramBuilder.putAllParams(rankingItem.logContext)

                                LineAnalyticsUtil.logClick(paramBuilder.params)
                                WebtoonAnalytics.logClick(tabTitle, "ranking_list", "product") {
                                    // position is zero-based from the rank: rank 3 gives 2, and a
                                    // missing rankingInfo or rank gives 0. The Line log sends
                                    // landingProductId as product_id, but this event sends
                                    // representativeProductId.
                                    putParam(rankingItem.representativeProductId, "product_id")
                                    putParam(rankingItem.campaignDescription, "campaign")
                                    position(position)
                                }
                                if (rankingItem.landingProductIsPeriodic) {
                                    // Uses the same routing as RankingFragment.moveDetailPage:
                                    // periodic products open through openProductDetail, and others
                                    // through openProductDetailFromId.
                                    screenRouter.openProductDetail(activity, rankingItem.landingProductId)
                                } else {
                                    screenRouter.openProductDetailFromId(activity, rankingItem.landingProductId)
                                }
                            },
                            sendListImpLog = { impressionItems ->
                                val itemsParam = LineAnalyticsUtil.ItemListBuilder()
                                impressionItems.forEach { nameValues ->
                                    itemsParam.addNameValues(nameValues)
                                }

                                val lineAnalyticsParams = createAnalyticsParams()
                                lineAnalyticsParams.setMenu("ranking_list")
                                lineAnalyticsParams.setItemList(itemsParam.toString())
                                LineAnalyticsUtil.logImpressionMap(lineAnalyticsParams.params)

                                val pageName = tabTitle
                                val eventName = WebtoonAnalytics.buildEventName(pageName, "ranking_list", null, "IMPRESSION")
                                // One impression event is sent per item
                                impressionItems.forEach { nameValueEvent ->
                                    val webtoonParams = WebtoonParamBuilder()
                                    // The Line log above sends all items in one impression map.
                                    // Here each event carries its own item's values plus genre_id,
                                    // and it adds the gender tab only for gender-filtered
                                    // categories.
                                    webtoonParams.addNameValueEvent(nameValueEvent)
                                    webtoonParams.putParam(genreId, "genre_id")
                                    if (viewModel.rankingCategory.genderFilter) {
                                        webtoonParams.genderTab(viewModel.uiState.value.gender.tsTabParam)
                                    }
                                    WebtoonAnalytics.logEvent(eventName, webtoonParams, false)
                                }
                            },
                            openDialogForRetry = { showRetryDialog { viewModel.loadRankingItems() } },
                            showError = { handleThrowable(it) },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the view model decides whether anything loads.
        viewModel.refreshOrInitIfNeeded()

        // Built without createAnalyticsParams because logScreen takes the screen name separately.
        // The genre and gender-tab rules match it.
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("genre_id", genreId)
        if (viewModel.rankingCategory.genderFilter) {
            paramBuilder.setTab(viewModel.uiState.value.gender.tsTabParam)
        }
        LineAnalyticsUtil.logScreen(tabTitle, paramBuilder.params, ScreenSource.Fragment(this))

        WebtoonAnalytics.logPageView(tabTitle, ScreenSource.Fragment(this)) {
            putParam(genreId, "genre_id")
            putParam(appProviderToRecommend.provideUserId(), "user_id")
            // The category type is sent as the page name, and the shown gender by its tab name.
            putParam(viewModel.rankingCategory.type, "name")
            // Unlike the screen log, gender_id is sent even when the category is not
            // gender-filtered.
            putParam(viewModel.uiState.value.gender.tsTabParam, "gender_id")
        }
    }

    /**
     * ViewModelProvider's default get keys by a fixed prefix plus the class name, so one store
     * would hold a single RankingListViewModel. Prefixing the category name instead gives each
     * category its own entry; for example, a category named A uses "A:" plus the canonical name.
     * Categories with equal names share one entry.
     */
    class RankingListViewModelProvider(
        val category: Category,
        store: ViewModelStore,
        factory: ViewModelProvider.Factory
    ) : ViewModelProvider(store, factory) {
        override fun <T : ViewModel> get(modelClass: Class<T>): T {
            // Local and anonymous classes have no canonical name, so they are rejected.
            val canonicalName = modelClass.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

            return get("${category.name}:$canonicalName", modelClass)
        }
    }
}
