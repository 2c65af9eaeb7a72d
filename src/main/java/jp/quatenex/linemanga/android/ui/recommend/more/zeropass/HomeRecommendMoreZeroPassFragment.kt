/*
 * Shows the zero-pass book list as a grid and logs what the user clicks and sees. The view model
 * supplies `tag`, `items` and an `isEmpty` flag through LiveData, and the fragment passes `items`
 * into a lazily built adapter whose callbacks open books or tag URIs, or change gender or sort.
 * Gender and sort changes, paging and the first view setup all request data through
 * `viewModel.fetchMore`. Scrolling does two things: it calls `updateBackToTopState`, which
 * rewrites `isEmpty` and so toggles the toolbar border, and it sends throttled impression events.
 * The scroll code treats adapter row 0 as the tag banner, skips row 1, and casts every later row
 * to a grid book item.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreZeroPassFragmentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridBookItemWrapper
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridItemDecoration
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ZeroPassManager

@AndroidEntryPoint
class HomeRecommendMoreZeroPassFragment : Hilt_HomeRecommendMoreZeroPassFragment() {
    /**
     * Holds the view binding only between `onCreateView` and `onDestroyView`, and is null outside
     * that span, so the `binding` getter is nullable and callers go through `withBinding`.
     */
    private var _binding: HomeRecommendMoreZeroPassFragmentBinding? = null
    private val binding: HomeRecommendMoreZeroPassFragmentBinding? get() = _binding

    @Inject
    lateinit var viewModelFactory: HomeRecommendMoreZeroPassViewModel.Factory

    /**
     * Created on first access with the injected factory and the `zero_pass` string. `resources`
     * needs the fragment to be attached, so the first access must come after attach, as it does
     * from `onCreateView`.
     */
    private val viewModel: HomeRecommendMoreZeroPassViewModel by viewModels {
        HomeRecommendMoreZeroPassViewModel.provideFactory(viewModelFactory, resources.getString(R.string.zero_pass))
    }
    /**
     * Built once per fragment instance and reused when the view is recreated. Every callback reads
     * the view model's current `sortType` and `gender` when it fires.
     */
    private val recommendMoreAdapter: HomeRecommendMoreZeroPassAdapter by lazy {
        HomeRecommendMoreZeroPassAdapter(this, viewModel, object : HomeRecommendMoreZeroPassAdapter.OnItemClickListener {
            override fun onBookClick(
                item: MoreBookItem,
                position: Int,
            ) {
                openBookDtoItem(BookDTO.getBookDTO(item))
                // Rows 0 and 1 are not book items, so book positions are logged from 0.
                val logPosition = position - 2
                val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                    screen("zero_pass_menu")
                    menu("home_zero_pass_menu_list")
                    target("product")
                    sort(viewModel.sortType.value?.logName)
                    put("product_id", item.id)
                    // Falls back to 0 when no gender has been chosen yet.
                    gender(viewModel.gender.value?.param ?: 0)
                    position(logPosition)
                }
                LineAnalyticsUtil.logClick(paramBuilder.params)
            }

            override fun onTagClick(zeroPassTag: ZeroPassTag) {
                Utils.openUri(context, zeroPassTag.uri)
                with(LineAnalyticsUtil.ParamBuilder()) {
                    screen("zero_pass_menu")
                    menu("home_zero_pass_menu_banner")
                    target("banner")
                    uri(zeroPassTag.uri)
                    position(0)
                    put("banner_id", zeroPassTag.id)
                    put("group_id", "")
                    LineAnalyticsUtil.logClick(params)
                }
            }

            override fun onGenderClick(gender: Gender) {
                val context = requireContext()
                // Only a real change does anything, so tapping the gender that is already selected
                // neither stores it nor refetches.
                if (viewModel.gender.value != gender) {
                    viewModel.gender.value = gender
                    // The new gender is copied to the application-wide `LineManga` instance and
                    // written through `PrefUtils` before the list is fetched again.
                    LineManga.instance.gender = gender.param
                    PrefUtils.getInstance(context).putGender(gender.param)
                    viewModel.fetchMore()
                }
            }

            override fun onSortClick(sortType: MoreZeroPassSortType) {
                // As with gender, a new fetch starts only when the sort type actually changes.
                if (viewModel.sortType.value != sortType) {
                    viewModel.sortType.value = sortType
                    viewModel.fetchMore()
                }
            }
        })
    }
    /**
     * Limits the scroll impression logging below: while `isWithinInterval` returns true, the
     * scroll event sends nothing.
     */
    private val intervalGate = CheckIntervalBoolean()
    /**
     * Banner and product ids that have already been sent as impressions. They live on the
     * fragment, not the view, so an id is reported at most once for the whole fragment instance,
     * even if the view is recreated.
     */
    private val sendBannerIds = mutableSetOf<String>()
    private val sendProductIds = mutableSetOf<String>()

    override fun getScreenName(): String = "zero_pass_menu"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding the lifecycle owner and `vm` lets the layout's data-binding expressions observe
        // the view model's LiveData.
        val binding = HomeRecommendMoreZeroPassFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
        }
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        withBinding(binding) {
            // Detaching the adapter first stops the outgoing RecyclerView from keeping a reference
            // to an adapter that outlives the view.
            booklist.adapter = null
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("zero_pass_menu", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // A tag arriving or changing can switch the back-to-top state even before the user
            // scrolls.
            tag.observe(viewLifecycleOwner) {
                updateBackToTopState()
            }
            items.observe(viewLifecycleOwner) {
                recommendMoreAdapter.setItems(it)
            }
            isEmpty.observe(viewLifecycleOwner) {
                withBinding(binding) {
                    // The border is shown while `isEmpty` is true, which `updateBackToTopState`
                    // sets once the list has scrolled off its first item.
                    toolbar.border.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
        // Starts the first page load as soon as the observers are in place, so the first result
        // reaches the adapter.
        viewModel.fetchMore()

        withBinding(binding) {
            booklist.apply {
                recommendMoreAdapter.setPagingListener(object : OnPagingListener {
                    override fun onLoadNextPage() = viewModel.fetchMore()
                })
                adapter = recommendMoreAdapter
                val layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.home_recommend_item_span_count))
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Grid book cells take one span and every other row takes the full width. For
                    // example, with a span count of 2, the header rows fill a whole line and the
                    // books sit two per line.
                    override fun getSpanSize(position: Int): Int = if (recommendMoreAdapter.getItemViewType(position) == R.layout.home_recommend_more_grid_item) {
                        1
                    } else {
                        layoutManager.spanCount
                    }
                }
                this.layoutManager = layoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Does nothing while the list is at its very top (offset 0), so no
                        // impressions are sent for the initial layout before any scroll.
                        if (recyclerView.computeVerticalScrollOffset() > 0) {
                            updateBackToTopState()

                            if (intervalGate.isWithinInterval()) {
                                return
                            }
                            // Skips logging while a page is loading, so rows whose data is still
                            // changing are not reported.
                            if (recommendMoreAdapter.isLoading) {
                                return
                            }
                            // If there are no visible positions, no event is sent.
                            val range = RecyclerViewUtils.visibleRange(booklist) ?: return
                            with(LineAnalyticsUtil.ParamBuilder()) {
                                screen("zero_pass_menu")
                                menu("home_zero_pass_menu_list")
                                sort(viewModel.sortType.value?.logName)
                                gender(viewModel.gender.value?.param ?: 0)
                                val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                                for (index in range) {
                                    // The banner is sent as its own event, separate from the
                                    // product list, and only the first time each tag id becomes
                                    // visible.
                                    if (index == 0) {
                                        val binder = recommendMoreAdapter.zeroPassTag
                                        if (binder != null && !sendBannerIds.contains(binder.id)) {
                                            LineAnalyticsUtil.ParamBuilder().apply {
                                                screen("zero_pass_menu")
                                                menu("home_zero_pass_menu_banner")
                                                uri(binder.uri)
                                                position(0)
                                                put("banner_id", binder.id)
                                                put("group_id", "")
                                                sendBannerIds.add(binder.id)
                                                LineAnalyticsUtil.sendEvent(params)
                                            }
                                        }
                                    } else if (index == 1) {
                                        continue
                                    } else {
                                        // Assumes every row from index 2 onward is a
                                        // `HomeRecommendMoreGridBookItemWrapper`; a row of any
                                        // other type would make this cast throw.
                                        val id = (recommendMoreAdapter.getItem(index) as HomeRecommendMoreGridBookItemWrapper).item.id
                                        // Rows 0 and 1 are not book items, so book positions are logged from 0.
                                        val logPosition = index - 2
                                        // Products with no id, or ones already reported, are left
                                        // out, so each product appears in at most one impression
                                        // event.
                                        if (id.isNullOrEmpty() || sendProductIds.contains(id)) {
                                            continue
                                        }
                                        sendProductIds.add(id)
                                        LineAnalyticsUtil.NameValueEventObject().apply {
                                            put("product_id", id)
                                            put("position", logPosition)
                                        }.also(itemListBuilder::add)
                                    }
                                }
                                // If every visible product was already sent, or none had an id, no
                                // list event is sent at all.
                                if (itemListBuilder.isEmpty) return
                                itemList(itemListBuilder.toString())
                                LineAnalyticsUtil.sendEvent(params)
                            }
                        }
                    }
                })
                addItemDecoration(HomeRecommendMoreGridItemDecoration())
            }
        }
        withBinding(binding) {
            // Tapping anywhere on the toolbar scrolls the grid back to the first row.
            ViewUtils.setClickListener(toolbar.root) { booklist.smoothScrollToPosition(0) }
            ViewUtils.setClickListener(toolbar.btnBack) { activity?.onBackPressed() }
        }
        withBinding(binding) {
            ViewUtils.setClickListener(zeroPassBottomBar.footerZeroPass) {
                with(LineAnalyticsUtil.ParamBuilder()) {
                    screen("zero_pass_menu")
                    menu("home_zero_pass_bar")
                    target("information")
                    LineAnalyticsUtil.logClick(params)
                }
                // The popup gets its own screen and menu parameters, so its later logging is
                // attributed to the info popup rather than to this screen.
                ZeroPassManager.showInfoPopup(
                    activity,
                    null,
                    null,
                    null,
                    LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "periodic_zero_pass_info_popup")
                        put("menu", "periodic_zero_pass_info_popup")
                    }.params,
                )
            }
        }
        // Requested again on every view creation, together with one bottom-bar view event per
        // creation.
        viewModel.fetchZeroPass()
        with(LineAnalyticsUtil.ParamBuilder()) {
            screen("zero_pass_menu")
            menu("home_zero_pass_bar")
            LineAnalyticsUtil.sendEvent(params)
        }
    }

    // True when there is no tag yet, or when the list is scrolled away from its first item.
    private fun updateBackToTopState() {
        // The result is true when no tag has arrived yet. It is also true when `isEmpty` already
        // holds a value and the first visible row is not 0. A missing binding or layout manager
        // also gives a non-zero comparison and so true. While `isEmpty` is still null and a tag
        // exists, the result is false.
        val isEmpty = (viewModel.tag.value == null) || (viewModel.isEmpty.value != null && let {
            val layoutManager = binding?.booklist?.layoutManager as? GridLayoutManager
            (layoutManager?.findFirstVisibleItemPosition() != 0)
        })
        // Writing only on change avoids firing the `isEmpty` observer, and so redrawing the
        // toolbar border, on every scroll event.
        if (viewModel.isEmpty.value != isEmpty) {
            viewModel.isEmpty.value = isEmpty
        }
    }

    companion object {

    }
}
