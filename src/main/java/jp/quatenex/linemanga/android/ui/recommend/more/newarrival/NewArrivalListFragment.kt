/*
 * Shows a paged list of new-arrival items for one category, read from the fragment arguments and
 * passed to the view model factory. The view model supplies the items and a hasMore flag, which
 * observers bound to the view lifecycle push into the adapter and the empty-state text. The view
 * binding exists only between onCreateView and onDestroyView, and the adapter is read back from
 * the RecyclerView through it, so both are null once the view is gone. Vertical scrolls log
 * impressions for newly visible items, item taps open the detail and log a click, and reaching the
 * end of the list requests the next page.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.newarrival.NewArrivalCategoryType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.VerticalItemDividerDecoration
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModelFactory
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.findVisibleItemRange
import jp.quatenex.linemanga.android.ui_core.extensions.getOrNull
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener

class NewArrivalListFragment : BaseInTabFragment() {

    companion object {
        /**
         * Key of the NewArrivalCategory parcelable read by category; if the key is missing,
         * NewArrivalCategory.DEFAULT is used.
         */
        private const val ARGS_CATEGORY = "category"
    }

    // ※1 前回から一定間隔内の場合はイベントを送らない。
    private val withinIntervalCheck = CheckIntervalBoolean()
    // ※2 一度送信したイベントは送信しないようにする。
    private val reportedProductIds = mutableSetOf<String?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created without attaching to the container, because the fragment framework attaches the
        // returned root itself; storing the binding is what makes the binding blocks and the
        // adapter getter work.
        return HomeRecommendNewArrivalListFragmentBinding.inflate(
            inflater, container, false
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // After this, adapter resolves to null, so any late scroll callback returns early instead
        // of touching a dead view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the adapter is set further down, but LiveData delivers nothing until
        // the view lifecycle is started, which comes after onViewCreated returns, so adapter is
        // non-null by the first delivery.
        viewModel.items.observe(viewLifecycleOwner) { adapter?.setItem(it) }
        viewModel.hasMore.observe(viewLifecycleOwner) { binding(EmptyTextBinder(this, it)) }
        binding {
            setLifecycleOwner(viewLifecycleOwner)
            setViewModel(this@NewArrivalListFragment.viewModel)
            // The adapter getter reads it back from the RecyclerView here, so this is the only
            // place where the fragment's adapter is created.
            recyclerView.adapter = newAdapter()
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // RecyclerView also calls onScrolled with zero deltas after a layout pass, so
                    // the first layout logs nothing and impressions start with the first vertical
                    // scroll.
                    if (dy == 0) return
                    // isAtLeast(INITIALIZED) fails only in the DESTROYED state, so this drops
                    // callbacks that arrive after the view is destroyed.
                    if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return
                    val adapter = this@NewArrivalListFragment.adapter ?: return
                    // ※1 前回から一定間隔内の場合はイベントを送らない。
                    if (withinIntervalCheck.isWithinInterval()) return
                    if (adapter.isEmpty()) return
                    val visibleRange = recyclerView.findVisibleItemRange() ?: return
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                        setScreen("new_product_menu")
                        setArea("home_new_product_menu_list")
                        addParam("genre_id", this@NewArrivalListFragment.viewModel.nextPageKey)
                        setTab(Gender.Companion.valueOf(LineManga.instance.genderParam).tsTabParam)
                    }
                    val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                    for (index in visibleRange.first..visibleRange.last) {
                        // Example: with offset 1 and visible range 0..4, index 0 is skipped and
                        // indices 1..4 are reported as positions 0..3.
                        if (adapter.offset > 0 && adapter.offset > index) {
                            // positions before the offset are not items
                            continue
                        }
                        val item: NewArrivalItem =
                            adapter.getItem(index) as NewArrivalItem
                        val productId = item.id
                        val position = index - adapter.offset
                        // ※2 一度送信したイベントは送信しないようにする。
                        if (!productId.isNullOrEmpty() && !reportedProductIds.contains(productId)) {
                            reportedProductIds.add(productId)
                            val nameValueEventObject =
                                LineAnalyticsUtil.NameValueEventObject()
                            nameValueEventObject.putString("product_id", productId)
                            nameValueEventObject.putInt("position", position)
                            nameValueEventObject.putString(
                                "representative_product_id",
                                item.representativeProductId
                            )
                            nameValueEventObject.putString(
                                "periodic_product_id",
                                item.periodicProductId
                            )
                            nameValueEventObject.putString("store_product_id", item.storeProductId)
                            itemListBuilder.add(nameValueEventObject)
                        }
                    }
                    // All newly seen visible items are sent as one impression event per scroll; if
                    // every visible id was already reported or empty, nothing is sent.
                    if (!itemListBuilder.isEmpty()) {
                        paramBuilder.setItemList(itemListBuilder.toString())
                        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                    }
                }
            })
            // ALL and FAVORITE_AUTHOR share one divider style, selected by this flag.
            val isCategoryAll =
                category.type == NewArrivalCategoryType.ALL || category.type == NewArrivalCategoryType.FAVORITE_AUTHOR
            recyclerView.addItemDecoration(
                VerticalItemDividerDecoration(
                    requireContext(),
                    isCategoryAll,
                    includeHeader = true
                )
            )
            // The bookshelf opens only when the host is a LineMangaMainActivity, but the click is
            // logged either way.
            ViewUtils.setOnSingleClickListener(btnGotoBookshelf) {
                (activity as? LineMangaMainActivity)?.showBookshelf(BookshelfTab.SUBSCRIPTION)
                val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                    setScreen("new_product_menu")
                    setArea("home_new_product_menu_list")
                    setTarget("bookshelf")
                }
                LineAnalyticsUtil.logClick(paramBuilder.params)
            }
        }
    }

    /**
     * Same value as the screen parameter in every event logged here.
     */
    override fun getScreenName(): String {
        return "new_product_menu"
    }

    /**
     * Wires the adapter to three actions: an item tap that opens the detail and logs a click, a
     * gender choice, and next-page loading through the paging helper.
     */
    private fun newAdapter(): NewArrivalListAdapter {
        val newArrivalAdapter = NewArrivalListAdapter(
            viewModel,
            { item: NewArrivalItem, index: Int ->
                openBookDetail(BookDTO.getBookDTO(item))
                // Uses the same offset subtraction as impression logging, so click and impression
                // positions match; with no adapter the offset is taken as 0.
                val position = index - (adapter?.offset ?: 0)
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.setScreen("new_product_menu")
                paramBuilder.setArea("home_new_product_menu_list")
                paramBuilder.setTarget(
                    when (ItemType.Companion.valueOf(item.type ?: ItemType.UNKNOWN.id)) {
                        ItemType.BOOK -> "store"
                        ItemType.PRODUCT -> "product"
                        ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                        else -> null
                    }
                )
                paramBuilder.setTab(Gender.Companion.valueOf(LineManga.instance.genderParam).tsTabParam)
                paramBuilder.addParam("representative_product_id", item.representativeProductId)
                paramBuilder.addParam("periodic_product_id", item.periodicProductId)
                paramBuilder.addParam("store_product_id", item.storeProductId)
                paramBuilder.addParam("product_id", item.id)
                paramBuilder.addParam("position", position.toString())
                paramBuilder.addParam("genre_id", viewModel.nextPageKey)
                LineAnalyticsUtil.logClick(paramBuilder.params)
            },
            { gender: Gender ->
                viewModel.gender = gender
                LineManga.instance.genderParam = gender.param
                PrefUtils.getInstance(requireContext()).putGender(gender.param)
            }
        )
        newArrivalAdapter.pagingHelper.listener = object : OnPagingListener {
            override fun onLoadNextPage() {
                viewModel.requestMore()
            }
        }
        newArrivalAdapter.adapterLifecycleOwner = viewLifecycleOwner
        return newArrivalAdapter
    }

    private var binding: HomeRecommendNewArrivalListFragmentBinding? = null

    /**
     * Created lazily on first access and scoped to the fragment; the factory reads category, so
     * the arguments must be set before then or requireArguments throws.
     */
    private val viewModel: NewArrivalListViewModel by viewModels {
        NewArrivalListViewModelFactory(
            category
        )
    }

    /**
     * Reads the arguments again on each access instead of caching the result.
     */
    internal val category: NewArrivalCategory
        get() = requireArguments().getParcelable<NewArrivalCategory>(ARGS_CATEGORY) ?: NewArrivalCategory.DEFAULT

    private val adapter: NewArrivalListAdapter?
        get() = binding.getOrNull {
            recyclerView.adapter as NewArrivalListAdapter
        }
}
