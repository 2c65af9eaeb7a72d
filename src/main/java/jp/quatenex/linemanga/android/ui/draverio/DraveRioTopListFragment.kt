/*
 * Shows one tab's list of DraveRio items in a grid whose header row holds the sort controls, and
 * sends impression and click analytics for that list. The view model is taken from the parent
 * fragment, so all tab instances share it. Each instance observes only the page list for its own
 * tab type, read from the fragment arguments, and submits every emitted list to the adapter. Sort
 * changes, gender changes, item clicks and paging pass from adapter callbacks and scroll listeners
 * into the view model, and the log sender reads the current sorting back through lambdas. Scroll
 * states drive impression logging: an idle state stamps the interval gate, a drag logs newly
 * visible items, and every sort change resets the set of positions already sent.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.DraveRioTopListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingLinearScrollListener
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import jp.quatenex.linemanga.android.utils.Utils

class DraveRioTopListFragment : BaseInTabFragment() {

    private var viewModel: DraveRioViewModel? = null
    var binding: DraveRioTopListFragmentBinding? = null
    private var adapter: DraveRioTopAdapter? = null
    private var logSender: DraveRioTopLogSender? = null
    /**
     * Gates impression logging at 1000 ms. The access time is stamped at construction as well as
     * on each scroll stop, so a drag right after the fragment is created is also held back.
     */
    private val intervalGate = CheckIntervalBoolean(1000).apply { updateAccessTime() }

    private var screenTrace: ScreenTrace? = null

    /**
     * Decoded from the ordinal stored in the arguments on every access; the view model lookup, the
     * adapter and the log type in this class are all keyed by it.
     */
    private val tabType: DraveRioTabType
        get() = DraveRioTabType.getTabTypeByOrdinal(arguments?.getInt(ARGUMENT_KEY_WEEK_TYPE))


    companion object {
        private const val ARGUMENT_KEY_WEEK_TYPE = "week_type"
    }

    /**
     * Matches the "screen" value sent in each analytics event below.
     */
    override fun getScreenName() = "periodic_week"

    /**
     * スクロール開始時、前回のスクロール停止から1秒以上経過していれば、表示中でまだ送信していない作品のインプレッションログを送信する
     */
    internal fun sendImpressionLog() {
        // The sender is only created at the end of onViewCreated, so nothing can be sent before
        // that point.
        if (intervalGate.isWithinInterval() || !isAdded || activity == null) return
        val sender = logSender ?: return
        val layoutManager = binding?.recyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            fun getToonAt(position: Int) =
                adapter?.currentList?.getOrNull(position) as? DraveRioItem.DraveRioToon
            // On an empty list both positions are RecyclerView.NO_POSITION (-1), so the loop below
            // checks only -1, finds no item and logs nothing.
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            val itemBuilder = LineAnalyticsUtil.ItemListBuilder()
            val builder = LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "periodic_week")
                put("menu", "week_list")
                put("week_no_tab", "week_${sender.tabIndex}")
                put("week_sort", sender.toLogString(sender.tabIndex))
                put("is_bookmark", (if (sender.enabledProvider()) 1 else 0).toString())
            }
            // Each position is logged once until a sort change clears sentLogs. For example, with
            // 0..8 visible and the header at 0, positions 1..8 are sent, and a later drag showing
            // 4..12 sends only 9..12. Non-toon rows are never added, so they are rechecked on each
            // drag but never logged.
            for (position in first..last) {
                if (!sender.sentLogs.contains(position)) {
                    getToonAt(position)?.id?.let { id ->
                        itemBuilder.add(position, "product_id", id)
                        sender.sentLogs.add(position)
                    }
                }
            }
            // No event is sent when every visible toon was already logged.
            if (!itemBuilder.isEmpty()) {
                builder.items(itemBuilder.toString())
                LineAnalyticsUtil.logImpressionMap(builder.params)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        screenTrace = ScreenTrace.newTrace(ScreenTrace.ViewIdentifier.TOP_WEEKLY_SERIES, LineManga.getInstance())
            .apply { kickoffScreenTrace() }
        binding =
            DraveRioTopListFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // ScrollToTopListener and sendImpressionLog reach the list through this nullable field, so
        // they do nothing while no view exists.
        binding = null
    }

    private fun updateView(uiModel: DraveRioListUiModel?) {
        // A null model submits a null list, which empties the adapter.
        adapter?.submitList(uiModel?.pageList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the parent fragment, so every tab fragment shares one view model and the list,
        // sorting and page state it holds.
        viewModel = ViewModelProvider(requireParentFragment()).get(DraveRioViewModel::class.java)
        viewModel?.let { viewModel->
            viewModel.pageListsByTab[tabType]?.let {
                it.observe(viewLifecycleOwner, ::updateView)
            }
        }

        val sortClickListener = object :
            DraveRioTopViewHolder.DraveRioTopSortingViewHolder.SortClickListener {
            override fun onSortClicked() {
                if (logSender != null) {
                    LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "periodic_week")
                        put("menu", "week_list")
                        clickTarget("bookmark")
                    }.let { LineAnalyticsUtil.logClick(it.params) }
                }
                // Positions shift when the order changes, so positions already logged are
                // forgotten and their impressions are sent again.
                logSender?.let { it.sentLogs.clear() }
                // Flips the subscription-first flag of the current sorting for this tab.
                viewModel?.let { viewModel ->
                    viewModel.requestSubscriptionFirst(
                        tabType,
                        !viewModel.currentSorting().isSubscriptionFirst,
                        false
                    )
                }
            }

            override fun onSortSelected(position: Int) {
                if (logSender != null) {
                    LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "periodic_week")
                        put("menu", "week_list")
                        clickTarget("sort")
                    }.let { LineAnalyticsUtil.logClick(it.params) }
                }
                logSender?.let { it.sentLogs.clear() }
                if (tabType == DraveRioTabType.COMPLETE) {
                    viewModel?.let { viewModel ->
                        val weekTabType = tabType
                        // Maps the picked header position to a completion sorting; nothing is
                        // requested when it equals the current one.
                        val completionSorting = CompletionSorting.getSorting(position)
                        if (viewModel.currentSorting().completionSorting != completionSorting) {
                            if (weekTabType != DraveRioTabType.COMPLETE) {
                                viewModel.pageListsByTab[DraveRioTabType.COMPLETE]?.let {
                                    it.value = it.value?.copy(pageList = arrayListOf())
                                }
                                viewModel.requestedPagesByTab[weekTabType]?.clear()
                                LineManga.getInstance().sortingParam = completionSorting.param
                                PrefUtils.getInstance(LineManga.getInstance()).putCompletionTabSorting(completionSorting.param)
                            } else {
                                // Reloads page 1 of this tab with the new completion sorting; the
                                // callback stores that sorting in the app object and in
                                // preferences.
                                viewModel.loadWeeklyData(
                                    weekTabType,
                                    false,
                                    viewModel.currentSorting().copy(completionSorting = completionSorting),
                                    1
                                ) {
                                    LineManga.getInstance().sortingParam = completionSorting.param
                                    PrefUtils.getInstance(LineManga.getInstance()).putCompletionTabSorting(completionSorting.param)
                                }
                            }
                        }
                    }
                } else {
                    // The selected position is passed to DraveRioGender.valueOf as is.
                    viewModel?.changeGender(tabType, DraveRioGender.valueOf(position), false)
                }
            }
        }

        // Opens the product first, then logs the click with the same tab and sorting values as the
        // impressions, plus the product id and its list index.
        val onToonClick = { toon: DraveRioItem.DraveRioToon, position: Int ->
            openProductDetailById(toon.id)
            logSender?.let { sender ->
                val builder = LineAnalyticsUtil.ParamBuilder().apply {
                    put("screen", "periodic_week")
                    put("menu", "week_list")
                    put("click_target", "periodic")
                    put("week_no_tab", "week_${sender.tabIndex}")
                    put("week_sort", sender.toLogString(sender.tabIndex))
                    put("is_bookmark", (if (sender.enabledProvider()) 1 else 0).toString())
                    put("product_id", toon.id)
                    itemIndex(position)
                }
                LineAnalyticsUtil.logClick(builder.params)
            }
        }
        this.adapter = DraveRioTopAdapter(tabType, sortClickListener, onToonClick)

        // Tablets get 5 columns and other devices 3; the sort header spans a full row, and each
        // toon takes one cell.
        binding?.recyclerView?.layoutManager =
            GridLayoutManager(context, if (Utils.isTablet()) 5 else 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        when (adapter?.getItem(position)) {
                            is DraveRioItem.DraveRioSorting -> if (Utils.isTablet()) 5 else 3
                            is DraveRioItem.DraveRioToon -> 1
                            // A position with no item falls back to one cell.
                            null -> 1
                        }
                }
            }
        binding?.recyclerView?.adapter = adapter
        // 一定時間でインプレッションログ
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A drag sends impressions only if the gate allows it, so visible items are
                    // logged once scrolling resumes rather than on every scroll event.
                    RecyclerView.SCROLL_STATE_IDLE -> intervalGate.updateAccessTime()
                    RecyclerView.SCROLL_STATE_DRAGGING -> sendImpressionLog()
                }
            }
        })
        binding?.recyclerView?.itemAnimator = null

        // ページング
        binding?.recyclerView?.addOnScrollListener(OnPagingLinearScrollListener(object :
            OnPagingListener {
            override fun onLoadNextPage() {
                // Asks the view model for more data for this tab each time the paging listener
                // fires.
                viewModel?.loadWeeklyData(tabType, false)
            }
        }))

        // Built after the listeners that read logSender. Its lambdas query the view model at each
        // log call, so events carry the sorting at that moment, with fixed defaults if no view
        // model is set.
        logSender =
            DraveRioTopLogSender(
                tabType.getLogType(),
                { viewModel?.currentSorting()?.gender ?: DraveRioGender.UNKNOWN },
                { viewModel?.currentSorting()?.completionSorting ?: CompletionSorting.ALL },
                { viewModel?.currentSorting()?.isSubscriptionFirst ?: false })
    }

}
