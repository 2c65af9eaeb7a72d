/*
 * Shows a paged list of recommended books for one "more" category and logs analytics for what the
 * user sees and taps. The creation arguments pick the list type, id and title, which build the
 * view model through the injected factory. The view model's loading flag, items and toolbar data,
 * plus an optional section title from a parent view model, are merged into one UiModel that
 * RecommendObserver renders. The adapter's paging helper calls fetchMore, and a scroll listener
 * reports each newly visible item id once per fragment instance. EventBus stays registered from
 * onCreate to onDestroy, and its events reload the list or show a period-expired dialog.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreFragmentBinding
import jp.quatenex.linemanga.android.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.eventbus.HiddenRecommendStoreChanged
import jp.quatenex.linemanga.android.eventbus.SectionPeriodHasExpired
import jp.quatenex.linemanga.android.eventbus.ServerActionEvent
import jp.quatenex.linemanga.android.fragment.MangaTabRootFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeRecommendMoreFragment : Hilt_HomeRecommendMoreFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: HomeRecommendMoreFragmentBinding? = null

    @Inject
    lateinit var viewModelFactory: HomeRecommendMoreViewModel.Factory

    /**
     * Created on first access, which happens in onViewCreated, so the click callbacks can read
     * viewModel by then. The second constructor argument lets the adapter read the current list
     * type, falling back to UNKNOWN before one is set.
     */
    val recommendMoreAdapter: HomeRecommendMoreAdapter by lazy {
        HomeRecommendMoreAdapter(
            object : HomeRecommendMoreAdapter.OnItemClickListener {
                override fun onItemClick(item: MoreBookItem, position: Int) {
                    val moreType = viewModel.moreTypeLive.value
                    // Only TRENDING_NOW items that carry a landingProductId open the product
                    // detail screen directly. A periodic landing product uses the periodic
                    // factory. Every other case opens the item through its BookDTO.
                    if (moreType == HomeRecommendMoreType.TRENDING_NOW) {
                        val landingProductId = item.landingProductId
                        if (landingProductId != null) {
                            val detailFragment = if (item.isPeriodicLandingProduct == true) {
                                IntegratedProductDetailFragment.createFromPeriodic(landingProductId, null)
                            } else {
                                IntegratedProductDetailFragment.createForProduct(landingProductId)
                            }
                            openFragment(detailFragment)
                        } else {
                            openBookDtoItem(BookDTO.getBookDTO(item))
                        }
                    } else {
                        openBookDtoItem(BookDTO.getBookDTO(item))
                    }
                    // No section is passed here, so trackItemClick works out the target from the
                    // item's type.
                    trackItemClick(item, position)
                }

                // The item is removed only from the callback passed to the confirm dialog. The
                // analytics below are logged at once, when the hide button is tapped, whether or
                // not the user confirms.
                override fun onHideClick(item: MoreBookItem, position: Int) {
                    val bookDTO = BookDTO.getBookDTO(item)
                    val title = arguments?.getString(ARGS_TITLE) ?: ""
                    val description = getString(R.string.hide_this_description_with_title, title)
                    HiddenRecommendUtil.showHideConfirmDialog(
                        activity,
                        childFragmentManager,
                        bookDTO.product.id,
                        screenName,
                        description
                    ) {
                        deleteBookItem(item)
                    }

                    LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", screenName)
                        setMenu("recommend_hidden")
                        // PRODUCT items report product.id and BOOK items report book.productId.
                        // Any other type sends no product id.
                        if (ItemType.PRODUCT == bookDTO.type) {
                            setProductId(bookDTO.product.id)
                        } else if (ItemType.BOOK == bookDTO.type) {
                            setProductId(bookDTO.book.productId)
                        }
                        LineAnalyticsUtil.logImpressionMap(params)
                    }
                    trackItemClick(item, position, "hidden")
                }
            },
            { viewModel.moreTypeLive.value ?: HomeRecommendMoreType.UNKNOWN },
        ).apply {
            // RecyclerView waits to restore a saved scroll position until the adapter has items,
            // so a list that is rebuilt after returning can still restore its position.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    /**
     * Ids already sent as impressions. Nothing clears this set on reload, so an id is reported at
     * most once while this fragment instance lives.
     */
    val sentItemIds = mutableSetOf<String>()

    /**
     * Walks the fragment tree: the "HomeRecommendTabFragment" tag, then its first
     * MangaTabRootFragment child, then that fragment's first HomeRecommendFragment child. Any
     * missing step yields null. The view model is scoped to that fragment, so this shares its
     * instance. It is only resolved for PERSONAL_PERIODIC_RECOMMEND.
     */
    private val parentViewModel: HomeRecommendViewModel? by lazy {
        val firstLevelManager = parentFragment?.childFragmentManager
        val tabFragment = firstLevelManager?.findFragmentByTag("HomeRecommendTabFragment")
        val tabChildFragmentManager = tabFragment?.childFragmentManager
        val parentRootFragment =
            tabChildFragmentManager?.fragments?.firstOrNull { it is MangaTabRootFragment }
        val parentRootChildFragmentManager = parentRootFragment?.childFragmentManager
        val parentFragment = parentRootChildFragmentManager?.fragments?.firstOrNull { it is HomeRecommendFragment }
        parentFragment?.let { ViewModelProvider(it).get(HomeRecommendViewModel::class.java) }
    }

    /**
     * Built from the arguments. A missing id or title becomes an empty string, and the type string
     * is turned back into an enum by HomeRecommendMoreType.of.
     */
    private val viewModel: HomeRecommendMoreViewModel by viewModels {
        HomeRecommendMoreViewModel.provideFactory(
            viewModelFactory,
            HomeRecommendMoreType.of(arguments?.getString(ARGS_TYPE)),
            arguments?.getString(ARGS_ID) ?: "",
            arguments?.getString(ARGS_TITLE) ?: "",
        )
    }

    /**
     * Read from the arguments on every access, not cached.
     */
    val tagInfo: TagInfo?
        get() = arguments?.getParcelable(ARGS_TAG_INFO)

    /**
     * Menu label for analytics, picked by the current list type. Any type not listed, or a null
     * value, gives an empty label.
     */
    val menuName: String
        get() = when (viewModel.moreTypeLive.value) {
                HomeRecommendMoreType.TRENDING_NOW -> "home_hot_product_list"
                HomeRecommendMoreType.PERSONAL_RECOMMEND -> "home_recommend_product_list"
                HomeRecommendMoreType.PERSONAL_PERIODIC_RECOMMEND -> "home_periodic_u2i_recommend_list"
                HomeRecommendMoreType.PERIODIC_BENEFIT_RECOMMEND -> "home_periodic_benefit_u2i_recommend_list"
                HomeRecommendMoreType.CAMPAIGN_RECOMMEND -> "home_free_book_recommend_list"
                HomeRecommendMoreType.ITEM_RECOMMEND_LIST -> "home_itemrec_product_list "
                HomeRecommendMoreType.CUSTOM_TAG_1 -> "more_list_custom_tag_1"
                HomeRecommendMoreType.CUSTOM_TAG_2 -> "more_list_custom_tag_2"
                HomeRecommendMoreType.CUSTOM_TAG_3 -> "more_list_custom_tag_3"
                HomeRecommendMoreType.CUSTOM_TAG_4 -> "more_list_custom_tag_4"
                HomeRecommendMoreType.CUSTOM_TAG_5 -> "more_list_custom_tag_5"
                HomeRecommendMoreType.CUSTOM_TAG_6 -> "more_list_custom_tag_6"
                HomeRecommendMoreType.CUSTOM_TAG_7 -> "more_list_custom_tag_7"
                HomeRecommendMoreType.CUSTOM_TAG_8 -> "more_list_custom_tag_8"
                HomeRecommendMoreType.CUSTOM_TAG_9 -> "more_list_custom_tag_9"
                else -> {""}
            }

    override fun getScreenName(): String = currentScreenName

    /**
     * Only PERIODIC_BENEFIT_RECOMMEND gets its own screen name. Every other type reports
     * "more_list".
     */
    private val currentScreenName: String
        get() = if (viewModel.moreTypeLive.value == HomeRecommendMoreType.PERIODIC_BENEFIT_RECOMMEND) {
                "home_periodic_benefit_u2i_recommend_list"
            } else {
                "more_list"
            }

    /**
     * Throttles impression logging: scroll callbacks for which isWithinInterval() is true are
     * skipped.
     */
    val checkInterval = CheckIntervalBoolean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a single registration. Because it lasts until onDestroy, events can
        // arrive while the view is gone, which is why the handlers wait or check isAdded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.home_recommend_more_fragment,
                container,
                false,
            )
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * launchWhenResumed suspends the reload until the fragment is resumed, so a change made on
     * another screen is applied when the user comes back.
     */
    fun onEvent(event: HiddenRecommendStoreChanged) {
        lifecycleScope.launchWhenResumed {
            viewModel.reload()
        }
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(screenName, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@HomeRecommendMoreFragment.viewModel)
        }

        // The type is read once, at view creation. Only a periodic personal list with a reachable
        // parent view model gets a live title, mapped through SectionTypeToTitleMapper. Every
        // other case uses a fixed source.
        val parentSectionTitle: LiveData<String> =
            if (viewModel.moreTypeLive.value == HomeRecommendMoreType.PERSONAL_PERIODIC_RECOMMEND) {
                parentViewModel?.periodicData?.let { it.map(SectionTypeToTitleMapper(this, 2)) }
                    ?: MutableLiveData("")
            } else {
                MutableLiveData("")
            }
        // Any of the four sources changing rebuilds the whole UiModel from current values. Because
        // postUiModel uses postValue, several changes in one frame arrive as only the last model.
        val uiModel = MediatorLiveData<UiModel>()
        val valueUpdatePostValue = Observer<Any?> { postUiModel(parentSectionTitle, uiModel) }
        uiModel.addSource(viewModel.loading, valueUpdatePostValue)
        uiModel.addSource(viewModel.items, valueUpdatePostValue)
        uiModel.addSource(viewModel.toolbarData, valueUpdatePostValue)
        uiModel.addSource(parentSectionTitle, valueUpdatePostValue)
        uiModel.observe(
            viewLifecycleOwner,
            RecommendObserver(this)
        )

        binding?.bookList?.apply {
            addItemDecoration(VerticalItemDividerDecoration(context, false, false, false, 30))
            // The paging listener is set before the adapter is attached, so the first page-end
            // callback already reaches fetchMore.
            recommendMoreAdapter.pagingHelper.onPagingListener = object : OnPagingListener {
                override fun onLoadNextPage() {
                    viewModel.fetchMore()
                }
            }
            adapter = recommendMoreAdapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        // Impressions are skipped when the layout manager is not linear, inside
                        // the throttle interval, or while the adapter reports it is loading.
                        if (layoutManager != null && !checkInterval.isWithinInterval() && !recommendMoreAdapter.isLoading()) {
                            val startIndex = layoutManager.findFirstVisibleItemPosition()
                            val endIndex = layoutManager.findLastVisibleItemPosition()

                            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                                setScreen(screenName)
                                setMenu(menuName)
                                setTagId(tagInfo?.id.toString())
                                putAll(
                                    mapOf(
                                        "activity_type" to tagInfo?.activityType,
                                        "gender" to tagInfo?.gender,
                                        "os" to tagInfo?.os,
                                        "age_range" to tagInfo?.ageRange
                                    )
                                )
                            }
                            val builder = LineAnalyticsUtil.ItemListBuilder()

                            if (startIndex <= endIndex) {
                                for (i in startIndex..endIndex) {
                                    val item = recommendMoreAdapter.getItem(i) as MoreBookItem
                                    val id = item.id
                                    // Only ids that are non-empty and not yet sent are added. For
                                    // example, if positions 3 to 6 are visible and the item at 4
                                    // was already sent, only 3, 5 and 6 are added, each with its
                                    // adapter position.
                                    if (!id.isNullOrEmpty() && !sentItemIds.contains(id)) {
                                        sentItemIds += id
                                        val obj = LineAnalyticsUtil.NameValueEventObject().apply {
                                            putString("product_id", id)
                                            putInt("position", i)
                                            val moreType = viewModel.moreTypeLive.value
                                            // Integrated list types also send the representative,
                                            // periodic and store product ids.
                                            if (moreType?.isIntegratedType() == true) {
                                                putString("representative_product_id", item.representativeProductId)
                                                putString("periodic_product_id", item.periodicProductId)
                                                putString("store_product_id", item.storeProductId)
                                            }
                                        }
                                        builder.add(obj)
                                    }
                                }
                            }

                            // A log entry is written only when at least one new id was collected,
                            // so repeat scrolls over the same items send nothing.
                            if (!builder.isEmpty()) {
                                paramBuilder.setItemList(builder.toString())
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                            }
                        }
                    }
                },
            )
        }

        binding?.headerLayout?.apply {
            ViewUtils.onClick(btnBack) {
                activity?.onBackPressed()
            }

            ViewUtils.onClick(btnUndoHide) {
                // Both personal recommendation lists open the FREE tab of the hidden-items screen.
                // Every other type opens STORE.
                val type =
                    when (viewModel.moreTypeLive.value) {
                        HomeRecommendMoreType.PERSONAL_RECOMMEND,
                        HomeRecommendMoreType.PERSONAL_PERIODIC_RECOMMEND,
                        -> HiddenRecommendTabType.FREE

                        else -> HiddenRecommendTabType.STORE
                    }
                openFragment(HiddenRecommendFragment.newInstance(type))
                LineAnalyticsUtil.ParamBuilder().apply {
                    put("screen", screenName)
                    put("menu", menuName)
                    setTarget("redisplay")
                    LineAnalyticsUtil.logClick(params)
                }
            }
        }
    }

    /**
     * Logs one click. The section argument overrides the target derived from the item, as the hide
     * button does with "hidden".
     */
    fun trackItemClick(
        item: MoreBookItem,
        position: Int,
        section: String? = null,
    ) {
        val analyticsBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            setScreen(screenName)
            setMenu(menuName)
            // A null type falls back to UNKNOWN and reaches the else branch. Example: a PRODUCT
            // item with isPeriodic true gives "periodic", a BOOK item gives "store", and
            // INDIES_BOOK gives "indies".
            val actualSection = section ?: when (ItemType.valueOf(item.type ?: ItemType.UNKNOWN.id)) {
                    ItemType.BOOK -> "store"
                    ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                    else -> if (item.isPeriodic!!) "periodic" else "store"
                }
            setTarget(actualSection)
            val moreType = viewModel.moreTypeLive.value
            if (moreType?.isIntegratedType() == true) {
                put("representative_product_id", item.representativeProductId)
                put("periodic_product_id", item.periodicProductId)
                put("store_product_id", item.storeProductId)
            }
            put("product_id", item.id)
            put("position", position.toString())
            // With a null tagInfo, Kotlin's null toString turns the tag id into the text "null",
            // and the four map values are null.
            setTagId(tagInfo?.id.toString())
            putAll(
                mapOf(
                    "activity_type" to tagInfo?.activityType,
                    "gender" to tagInfo?.gender,
                    "os" to tagInfo?.os,
                    "age_range" to tagInfo?.ageRange
                )
            )
        }
        LineAnalyticsUtil.logClick(analyticsBuilder.params)
    }

    /**
     * Same deferred reload as the store-change handler, for the periodic hidden list.
     */
    fun onEvent(event: HiddenRecommendPeriodicChanged) {
        lifecycleScope.launchWhenResumed {
            viewModel.reload()
        }
    }

    /**
     * Only server events with the PERIOD_HAS_EXPIRED code are handled. A null event or any other
     * code is ignored.
     */
    fun onEvent(event: ServerActionEvent?) {
        if (event == null || CommonErrorType.valueOfCode(event.code) != CommonErrorType.PERIOD_HAS_EXPIRED) {
            return
        }
        lifecycleScope.launch {
            // The event may arrive while the fragment is detached, and showing the dialog needs
            // childFragmentManager and string resources.
            if (!isAdded) {
                return@launch
            }
            val dialogBuilder = CommonDialog.DialogBuilder()
            dialogBuilder.apply {
                setMessage(this@HomeRecommendMoreFragment.getString(R.string.period_has_expired_error_message))
                setPositiveText(this@HomeRecommendMoreFragment.getString(R.string.back))
                // The notification runs in the activity's scope, so it still runs after the back
                // press removes this fragment.
                setPositiveClickListener {
                    this@HomeRecommendMoreFragment.activity?.lifecycleScope?.launch {
                        notifyPeriodHasExpired()
                    }
                    this@HomeRecommendMoreFragment.activity?.onBackPressed()
                }
            }
            dialogBuilder.show(childFragmentManager)
        }
    }

    /**
     * The coroutine suspends here, so the back press just issued in the click listener runs before
     * the event is posted. A null list type sends SectionType.UNKNOWN.
     */
    private suspend fun notifyPeriodHasExpired() {
        delay(500)
        EventBus.getDefault().post(SectionPeriodHasExpired(viewModel.moreTypeLive.value?.parseToSectionType() ?: SectionType.UNKNOWN))
    }

    /**
     * Removes the item through the view model, which updates the items source feeding the UiModel.
     */
    fun deleteBookItem(bookItem: MoreBookItem) {
        viewModel.deleteItem(bookItem)
    }

    /**
     * Reads the current values directly, not the value that changed. Loading is complete when
     * items exist, or when the list is empty and no next page remains. For example, an empty list
     * with hasNext true gives false, because a page is still expected.
     */
    internal fun postUiModel(
        parentSectionTitle: LiveData<String>,
        result: MediatorLiveData<UiModel>,
    ) {
        result.postValue(
            UiModel(
                viewModel.loading.value,
                viewModel.itemList.isNotEmpty() || (viewModel.itemList.isEmpty() && !viewModel.hasNext),
                parentSectionTitle.value,
                viewModel.toolbarData.value,
                viewModel.items.value,
            ),
        )
    }

    /**
     * Snapshot of everything the screen needs, rebuilt by postUiModel on every source change.
     */
    internal data class UiModel(
        val _isProgressing: Boolean?,
        val _isInitComplete: Boolean?,
        val parenSectionTitle: String?,
        val moreToolbar: MoreToolbar?,
        val itemList: List<MoreBookItem>?,
    ) {
        /**
         * While loading this is always true. Otherwise it is true only when loading has completed,
         * the toolbar has no title and no parent section title value is present.
         */
        val showEmptyState =
            if (_isProgressing == null || !_isProgressing) {
                _isInitComplete == true && moreToolbar?.title.isNullOrEmpty() && parenSectionTitle == null
            } else {
                true
            }

        override fun toString(): String =
            "UiModel(_isProgressing=$_isProgressing, _isInitComplete=$_isInitComplete, parenSectionTitle=$parenSectionTitle, moreToolbar=$moreToolbar, itemList=$itemList)"
    }

    companion object {
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_ID = "ARGS_ID"
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_TAG_INFO = "ARGS_TAG_INFO"

        /**
         * Every overload delegates to the four-argument version, passing null for any title or tag
         * info it leaves out.
         */
        @JvmStatic
        fun newInstance(
            type: HomeRecommendMoreType,
            id: String?,
        ) = newInstance(type, id, null, null)

        fun newInstance(
            moreType: HomeRecommendMoreType,
            id: String?,
            title: String?,
            tagInfo: TagInfo?,
        ): HomeRecommendMoreFragment =
            HomeRecommendMoreFragment().apply {
                // The type is stored as its jsonName, which the view model setup turns back into
                // an enum with HomeRecommendMoreType.of.
                arguments =
                    bundleOf(
                        ARGS_TYPE to moreType.jsonName,
                        ARGS_ID to id,
                        ARGS_TITLE to title,
                        ARGS_TAG_INFO to tagInfo,
                    )
            }

        fun newInstance(
            type: HomeRecommendMoreType,
            id: String?,
            title: String?,
        ): HomeRecommendMoreFragment = newInstance(type, id, title, null)
    }
}
