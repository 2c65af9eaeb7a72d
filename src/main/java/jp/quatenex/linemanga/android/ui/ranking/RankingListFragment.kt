/*
 * Shows one ranking category as a grid or a list, with an optional gender filter header, paging
 * and analytics logging. The category, toolbar flag and gender come from the fragment arguments,
 * and the view model is built for that category. The view model's LiveData streams are each
 * observed through RankingListObserver with its own index. setupAdapter builds the adapter, layout
 * manager, decorations and scroll listener at most once per view; the initialized flag enforces
 * this and is cleared on configuration change and view destruction. The gender is kept in step
 * across the filter header, PrefUtils and LineManga's current gender, and each gender change
 * refreshes the view model.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.api.response.RankingUiType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.RankingListLayoutBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui.recommend.more.VerticalItemDividerDecoration
import jp.quatenex.linemanga.android.ui_core.extensions.clearItemDecorations
import jp.quatenex.linemanga.android.ui_core.extensions.getOrNull
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.OnItemClickPositionListener
import jp.quatenex.linemanga.android.utils.NotificationListUtil

@AndroidEntryPoint
class RankingListFragment : Hilt_RankingListFragment() {

    @Inject
    lateinit var viewModelFactory: RankingListViewModel.Factory

    /**
     * The factory gets the category from the arguments, so the view model is tied to the category
     * this fragment was created with.
     */
    internal val viewModel: RankingListViewModel by viewModels {
        RankingListViewModel.provideFactory(viewModelFactory, category)
    }

    /**
     * Null before setupAdapter runs and after onDestroyView; readers fall back to a default when
     * it is null.
     */
    internal var adapter: AbstractRankingListAdapter? = null
    internal var binding: RankingListLayoutBinding? = null

    /**
     * True once setupAdapter has wired the current view; it stops repeated calls from rebuilding
     * the adapter and resetting the scroll state.
     */
    private var initialized: Boolean = false
    private var genderChanged: Boolean = false
    /**
     * Throttles scroll impression logging, because onScrolled fires many times during one fling.
     */
    private val scrollInterval = CheckIntervalBoolean()

    @Inject lateinit var prefUtils: PrefUtils

    private val itemClickListener: OnItemClickPositionListener<RankingItem> by lazy {
        object : OnItemClickPositionListener<RankingItem> {
            override fun onItemClickPosition(child: RankingItem, position: Int) {
                // The adapter position counts header rows, so they are subtracted; with one
                // header, a tap at position 3 is logged as position 2.
                val headerCount = adapter?.headerCount() ?: 0
                val analyticsParams = createAnalyticsParams()
                    .apply {
                        category("ranking_list")
                        putValue("value", "product")
                        putParam("product_id", child.landingProductId)
                        putParam("representative_product_id", child.representativeProductId)
                        putParam("periodic_product_id", child.periodicProductId)
                        putParam("store_product_id", child.storeProductId)
                        setPosition(position - headerCount)
                        putParam("badge", UpdateBadgeType.fromId(child.updateBadgeType).tsParam)
                        putParam("campaign", child.campaignDescription)
                    }
                    .params

                LineAnalyticsUtil.logClick(analyticsParams)

                // Periodic products open the periodic detail screen; all others open the plain
                // product detail screen.
                if (child.landingProductIsPeriodic) {
                    openFragment(IntegratedProductDetailFragment.createFromPeriodic(child.landingProductId, null))
                } else {
                    openFragment(IntegratedProductDetailFragment.createForProduct(child.landingProductId))
                }
            }
        }
    }

    private val filterListener: HeaderFilterView.FilterListener by lazy {
        object : HeaderFilterView.FilterListener {
            /**
             * The positions index genderOptions, so 0, 1 and 2 map to UNKNOWN, FEMALE and MALE.
             */
            override fun onFilterSelected(oldPosition: Int, newPosition: Int) {
                val oldGender = genderOptions[oldPosition]
                val newGender = genderOptions[newPosition]
                setGender(newGender)
                prefUtils.putGender(newGender.param)
                LineManga.getInstance().currentGender = newGender.param
                // Logged with the old gender as the tab and the new gender as the value, so the
                // change itself is recorded.
                val analyticsParams = createAnalyticsParams()
                    .apply {
                        category("ranking_list")
                        setTab(oldGender.tsTabParam)
                        putValue("value", newGender.tsTabParam)
                    }
                    .params
                LineAnalyticsUtil.logClick(analyticsParams)
            }
        }
    }

    /**
     * Base parameters shared by click and impression events; the tab is added only for categories
     * that show the gender filter.
     */
    private fun createAnalyticsParams() = LineAnalyticsUtil.ParamBuilder()
        .apply {
            putValue("screen_name", screenName)
            putParam("genre_id", getGenreId())
            if (category.genderFilter) {
                setTab(gender.tsTabParam)
            }
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Clearing the flag forces setupAdapter to rebuild, so span count, padding and layout can
        // follow the new resources.
        initialized = false
        setupAdapter(viewModel.uiType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RankingListLayoutBinding.inflate(layoutInflater, container, false)
            .apply { lifecycleOwner = viewLifecycleOwner }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding lets the RecyclerView release its view
        // holders when the view is destroyed.
        binding?.rankingList?.adapter = null
        binding = null
        adapter = null
        // The next onViewCreated gets a new RecyclerView, so setupAdapter must wire it again.
        initialized = false
    }

    override fun onResume() {
        super.onResume()

        // The saved gender may have been changed by another screen while this one was paused; if
        // it differs, setGender refreshes for it.
        val prefGender = Gender.valueOf(prefUtils.getGender())
        if (gender != prefGender) {
            setGender(prefGender)
        } else {
            // Unchanged gender: the view model decides for itself whether its data is stale.
            viewModel.refreshIfNeeds(gender)
        }
        val params = LineAnalyticsUtil.ParamBuilder()
            .apply {
                putParam("genre_id", getGenreId())
                if (category.genderFilter) {
                    setTab(gender.tsTabParam)
                }
            }
            .params
        LineAnalyticsUtil.logScreen(screenName, params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.withBinding {
            toolbarLayout.root.isVisible = isShowToolbar
            toolbarLayout.backButton.onClick {
                val mainActivity = activity as? LineMangaMainActivity ?: return@onClick
                mainActivity.onBackPressed()
            }
        }
        binding?.viewModel = viewModel
        // Each stream gets an observer with its own index, which selects how RankingListObserver
        // handles that stream's values.
        viewModel.hasData.observe(viewLifecycleOwner, RankingListObserver(this, 0))
        viewModel.title.observe(viewLifecycleOwner, RankingListObserver(this, 1))
        viewModel.revisionChangedEvent.observe(viewLifecycleOwner, RankingListObserver(this, 2))
        viewModel.rankingItems.observe(viewLifecycleOwner, RankingListObserver(this, 3))
        viewModel.loadCompleteEvent.observe(viewLifecycleOwner, RankingListObserver(this, 4))
        viewModel.chartUpdatedAt.observe(viewLifecycleOwner, RankingListObserver(this, 5))

        // No data yet: refresh and build nothing here. With cached data, for example after
        // returning from the back stack, the adapter is built at once.
        if (!(viewModel.hasData.value ?: false)) {
            viewModel.refresh(gender)
        } else {
            setupAdapter(viewModel.uiType)

            if (category.genderFilter) {
                // Catches up with a gender chosen elsewhere in the app while this view was gone.
                if (LineManga.getInstance().currentGender != gender.param) {
                    setGender(Gender.valueOf(LineManga.getInstance().currentGender))
                }
            }
        }
    }

    internal fun setupAdapter(rankingUiType: RankingUiType) {
        if (initialized) {
            return
        }
        // Taken from resolveGender rather than the gender getter, because that getter reads the
        // adapter being replaced.
        val selectedIndex = genderOptions.indexOf(resolveGender())
        val newAdapter = when (rankingUiType) {
            RankingUiType.GRID -> {
                val showHeader = !isShowToolbar
                val mainActivity = requireActivity() as? LineMangaMainActivity
                val notification = mainActivity?.notification
                // The badge is shown only when the main activity holds a notification whose key
                // has not been marked as ignored.
                val shouldDisplayBadge: Boolean = (mainActivity != null && notification != null
                && !NotificationListUtil.isIgnored(requireContext(), notification.key))

                RankingListGridAdapter(
                    showHeader,
                    shouldDisplayBadge,
                    itemClickListener,
                    category.genderFilter,
                    filterListener,
                    genderOptions.map { context?.resources?.getString(it.nameResource) ?: "" },
                    selectedIndex
                )
            }
            RankingUiType.LIST -> {
                val showHeader = !isShowToolbar
                RankingListAdapter(
                    showHeader,
                    category,
                    itemClickListener,
                    category.genderFilter,
                    filterListener,
                    genderOptions.map { context?.resources?.getString(it.nameResource) ?: "" },
                    selectedIndex
                )
            }
            else -> {
                // Any other UI type keeps the current adapter, which may be null, so the null-safe
                // calls below do nothing.
                adapter
            }
        }
        adapter = newAdapter
        // A null or blank update time leaves the adapter's existing header text in place.
        val chartUpdatedAt = viewModel.chartUpdatedAt.value.takeIf { !it.isNullOrBlank() }
        if (chartUpdatedAt != null) {
            newAdapter?.headerText = chartUpdatedAt
        }
        newAdapter?.setOnPagingListener(object : OnPagingListener {
            override fun onLoadNextPage() {
                viewModel.fetchMore(gender)
            }
        })
        // RecyclerView waits to restore a saved scroll position until the adapter has items, so a
        // restore does not land on an empty list.
        newAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.withBinding {
            with(rankingList) {
                itemAnimator = null
                adapter = newAdapter
                // A rebuild on a configuration change reuses this RecyclerView, so the earlier
                // decorations and scroll listener are removed before new ones are added.
                clearItemDecorations()
                clearOnScrollListeners()
                when (rankingUiType) {
                    RankingUiType.GRID -> {
                        val p = resources.getDimensionPixelSize(R.dimen.ranking_grid_list_padding_horizontal)
                        val b = resources.getDimensionPixelSize(R.dimen.footer_tab_height)

                        val spanCount = resources.getInteger(R.integer.ranking_grid_item_span_count)

                        // Splits the width left over by the span grid between both sides to center the items.
                        OneShotPreDrawListener.add(this) {
                            // Worked example with width 1083, p 20 and spanCount 4: 1043 % 4 = 3,
                            // so d is 1, the left padding is 21 and the right padding is 20 + 1 +
                            // 1 = 22, which places all 3 leftover pixels.
                            val horizontalPadding = this.width - p * 2
                            val d = (horizontalPadding) % spanCount / 2

                            val leftPadding = d + p
                            val rightPadding = p + (horizontalPadding) % spanCount % 2 + d

                            // The bottom padding of one footer tab height keeps the last row from
                            // sitting under the tab bar.
                            setPadding(leftPadding, 0, rightPadding, b)
                        }
                        val lm = GridLayoutManager(this.context, spanCount)
                        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Returns 1 if the current adapter is not the grid adapter, for
                                // example just after a switch to list mode.
                                val gridAdapter = this@RankingListFragment.adapter as? RankingListGridAdapter ?: return 1
                                val context = this@with.context ?: return 1

                                // Header and footer rows span the full width; each ranking item
                                // takes one cell.
                                return when (RankingListGridAdapter.ViewType.fromOrdinal(gridAdapter.getItemViewType(position))) {
                                    RankingListGridAdapter.ViewType.HEADER,
                                    RankingListGridAdapter.ViewType.FOOTER -> {
                                        context.resources.getInteger(R.integer.ranking_grid_item_span_count)
                                    }
                                    RankingListGridAdapter.ViewType.ITEM -> {
                                        1
                                    }
                                }
                            }
                        }
                        layoutManager = lm

                        val showHeader = !isShowToolbar
                        addItemDecoration(RankingGridItemDecoration(showHeader, spanCount))
                    }
                    RankingUiType.LIST -> {
                        layoutManager = LinearLayoutManager(this.context)
                        addItemDecoration(VerticalItemDividerDecoration(this.context, !isShowToolbar, true, true))
                    }
                    else -> Unit
                }
                // Logs the product items currently on screen as one impression event, at most once
                // per scroll interval.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (scrollInterval.isWithinInterval) {
                            return
                        }

                        val currentAdapter = this@RankingListFragment.adapter ?: return
                        if (currentAdapter.isEmpty()) {
                            return
                        }
                        val analyticsParams = createAnalyticsParams()
                            .apply {
                                category("ranking_list")
                                val itemList = LineAnalyticsUtil.ItemListBuilder().apply {
                                    val layoutManager = binding.getOrNull {
                                        // GridLayoutManager is a LinearLayoutManager, so this cast
                                        // works for both grid and list modes.
                                        rankingList.layoutManager as? LinearLayoutManager
                                    }
                                    val theAdapter = this@RankingListFragment.adapter
                                    if (layoutManager != null && theAdapter != null) {
                                        // The visible range is clamped to content rows. With 1
                                        // header, 20 items and rows 0 to 5 visible, positions 1 to
                                        // 5 are logged as 0 to 4.
                                        var startPosition = theAdapter.headerCount()
                                        var lastPosition = theAdapter.headerCount() + theAdapter.contentItemCount() - 1
                                        val firstVisibleViewPosition = layoutManager.findFirstVisibleItemPosition()
                                        if (firstVisibleViewPosition >= startPosition) {
                                            startPosition = firstVisibleViewPosition
                                        }
                                        val lastVisibleViewPosition = layoutManager.findLastVisibleItemPosition()
                                        if (lastVisibleViewPosition <= lastPosition) {
                                            lastPosition = lastVisibleViewPosition
                                        }
                                        for (i in startPosition..lastPosition) {
                                            // Positions whose item is missing or is not a
                                            // RankingItem are skipped.
                                            val item = theAdapter.getItemAt(i) as RankingItem? ?: continue
                                            addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                                                putInt(i - theAdapter.headerCount(), "position")
                                                putString("product_id", item.landingProductId)
                                                putString("representative_product_id", item.representativeProductId)
                                                putString("periodic_product_id", item.periodicProductId)
                                                putString("store_product_id", item.storeProductId)
                                                putString("badge", UpdateBadgeType.fromId(item.updateBadgeType).tsParam)
                                                putString("campaign", item.campaignDescription)
                                            })
                                        }
                                    }
                                }.toString()
                                setItemList(itemList)
                            }
                            .params
                        LineAnalyticsUtil.logImpressionMap(analyticsParams)
                    }
                })
            }
        }
        initialized = true
    }

    private fun setGender(newGender: Gender) {
        adapter?.apply {
            // Moves the header's filter selection, which the gender getter reads, so later reads
            // return the new gender.
            internalFilterListener.selectedIndex = genderOptions.indexOf(newGender)
        }
        prefUtils.putGender(newGender.param)
        genderChanged = true
        // Reloads the ranking for the new gender; any earlier list from the view model is replaced
        // by the new result.
        viewModel.refresh(newGender)
    }

    /**
     * With the toolbar shown, the fragment is a standalone "more" screen; otherwise it is embedded
     * as a tab and shows its own header instead.
     */
    override fun getScreenName() = if (isShowToolbar) {
        "ranking_more"
    } else {
        "ranking_tab"
    }

    private val category: Category
        get() = arguments?.getParcelable<Category>("ARGS_RANKING_CATEGORY") ?: Category("", "", "", false)

    internal val gender: Gender
        get() {
            // Once an adapter exists, its filter selection is the gender in use; before that the
            // gender is resolved from the arguments and saved settings.
            val gender = adapter?.let {
                genderOptions[it.internalFilterListener.selectedIndex]
            }
            if (gender != null) {
                return gender
            } else {
                return resolveGender()
            }
        }

    private fun getGenreId(): String {
        // Prefers a non-blank genre id, then the category type unless it is "popularity", then
        // "all". A blank genre id with type "popularity" gives "all".
        return category.genreId
            .takeUnless { it.isNullOrBlank() }
            ?: category.type
            .takeUnless { it == "popularity" }
            ?: "all"
    }

    /**
     * @return the gender from the arguments; otherwise UNKNOWN when the category has no gender filter;
     * otherwise the saved gender, falling back to the app-wide current gender
     */
    private fun resolveGender(): Gender {
        // A missing key reads back as -1, which takes the next source in the fallback chain.
        var resolveGender: Int? =
            arguments
                ?.getInt("ARGS_GENDER", -1)
                .takeUnless { it == -1 }

        if (resolveGender == null) {
            resolveGender = Gender.UNKNOWN.param.takeUnless { category.genderFilter }

            if (resolveGender == null) {
                resolveGender = prefUtils.getGender().takeUnless { it == -1 }
            }

            if (resolveGender == null) {
                resolveGender = LineManga.getInstance().currentGender
                // Saves the app-wide value, so the next call finds it in PrefUtils.
                prefUtils.putGender(resolveGender)
            }
        }

        return Gender.valueOf(resolveGender)
    }

    val isShowToolbar: Boolean
        get() = arguments?.getBoolean("ARGS_SHOW_TOOLBAR", false) ?: false

    companion object {

        /**
         * The order matches the filter header's positions; indexes into this list are used as
         * filter selections throughout.
         */
        private val genderOptions = listOf(Gender.UNKNOWN, Gender.FEMALE, Gender.MALE)

        fun newInstance(rankingCategory: Category, showToolbar: Boolean, gender: Int?): RankingListFragment {
            val rankingListFragment = RankingListFragment()
            rankingListFragment.arguments = bundleOf(
                "ARGS_RANKING_CATEGORY" to rankingCategory,
                "ARGS_SHOW_TOOLBAR" to showToolbar,
                "ARGS_GENDER" to gender
            )
            return rankingListFragment
        }
    }
}
