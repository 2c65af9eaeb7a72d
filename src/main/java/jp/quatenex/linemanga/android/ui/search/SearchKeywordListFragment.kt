/*
 * Shows the search screen's keyword list, which holds history, popular keywords and magazines, and
 * turns taps into host callbacks, stored-history edits or a result screen. Host listeners are
 * found in onCreate; the view model reloads the history, and the data-bound layout shows it
 * through the adapter. Impressions are logged per item type on scroll changes and on pause, with
 * positions counted only among items of that type. Clicks use the same numbering, so the click and
 * impression positions for an item agree.
 */
package jp.quatenex.linemanga.android.ui.search

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchItemType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.SearchKeywordListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseSearchListTouchDetectFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

@AndroidEntryPoint
class SearchKeywordListFragment : BaseSearchListTouchDetectFragment(),
    SearchKeywordRecyclerViewAdapter.OnClickListener {
    private val viewModel: SearchKeywordListViewModel by viewModels()
    private var binding: SearchKeywordListFragmentBinding? = null

    private var adapter: SearchKeywordRecyclerViewAdapter? = null

    private var listener: BaseSearchListTouchDetectFragment.OnListTouchListener? = null
    private var keywordListListener: SearchKeywordListListener? = null

    /**
     * Built with one second; onViewCreated stamps its access time, and onPause skips its final
     * impression send while isWithinInterval holds.
     */
    private val impressionInterval = CheckIntervalBoolean(DateUtils.SECOND_IN_MILLIS)
    /**
     * Keys are list key + position + value, checked with a linear contains; the list only grows
     * and is not cleared when the view is recreated.
     */
    private val loggedKeys = mutableListOf<String>()

    /**
     * A single instance, so onPause can remove the same reference that onResume added.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { sendImpEvent() }

    override fun onFreeKeywordClick(item: SearchKeywordListItem) {
        keywordListListener?.onSearchItemSelected(item.item)
        logItemClick(item.item)
    }

    override fun onHistoryRemoveClick(item: SearchKeywordListItem) {
        // Only the first occurrence of the word is removed; the list is written back even when the
        // word was absent.
        val searchWord = item.item.value
        // With no application context nothing is stored, but the history refresh below still runs.
        LineManga.getInstance().applicationContext?.let { context ->
            PrefUtils.getInstance(context).let { prefUtils ->
                val historyWords = prefUtils.searchHistory.toMutableList()
                if (historyWords.indexOf(searchWord) >= 0) {
                    historyWords.remove(searchWord)
                }
                prefUtils.setSearchHistory(historyWords)
            }
        }

        // Reloads the history from preferences so the removed row disappears from the list.
        viewModel.updateHistory()
    }

    override fun onHistoryItemClick(item: SearchKeywordListItem) {
        keywordListListener?.onSearchItemSelected(item.item)
        logItemClick(item.item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads the history whenever the host activity is created, including after recreation.
        viewModel.updateHistory()
    }

    // The base class keeps onAttach final; onCreate follows attach, so the host lookup runs here.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required: the first of target fragment, parent fragment or activity that implements it,
        // else onCreate throws.
        listener = findFirstOfType(
            BaseSearchListTouchDetectFragment.OnListTouchListener::class.java,
            targetFragment,
            parentFragment,
            getActivity()
        ) ?: throw ClassCastException("must implement OnListTouchListener")

        // Optional: with no implementer, history and free-keyword taps are only logged.
        keywordListListener = findFirstOfType(
            SearchKeywordListListener::class.java,
            targetFragment,
            parentFragment,
            getActivity()
        )
        // Created once per fragment, so it outlives view recreation and is reattached in
        // onViewCreated.
        adapter = SearchKeywordRecyclerViewAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SearchKeywordListFragmentBinding.inflate(inflater, container, false)
        // Kept until onDestroyView; all later view access goes null-safely through this field.
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Every scroll change triggers impression logging; loggedKeys keeps repeats out. Added here
        // and removed in onPause, while the list is still attached to the window's observer.
        binding?.list?.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onPause() {
        super.onPause()
        binding?.list?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        // Sends one last batch for the current visible range unless the interval started in
        // onViewCreated is still running.
        if (!impressionInterval.isWithinInterval) {
            sendImpEvent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            setViewModel(viewModel)
            setLifecycleOwner(this@SearchKeywordListFragment)
        }

        binding?.list?.let {
            it.adapter = adapter
            // Only notifies the host; returning false leaves scrolling and item touches to the
            // RecyclerView.
            it.setOnTouchListener { _, _ ->
                listener?.onListTouch()
                false
            }

            impressionInterval.updateAccessTime()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so any later callback sees no view and skips its work.
        binding = null
        super.onDestroyView()
    }

    override fun onMagazineClick(item: SearchKeywordListItem) {
        // Magazine taps open the result screen directly instead of going through
        // keywordListListener.
        openFragment(SearchResultListFragment.newInstance(item.item))
        logItemClick(item.item)
    }

    override fun onClearHistoryClick() {
        PrefUtils.getInstance(LineManga.getInstance().applicationContext).clearSearchHistory()
        viewModel.updateHistory()
    }

    override fun getScreenName(): String = "search"

    /**
     * Finds the tapped item by identity in the adapter's current list and numbers it among items
     * of its own type, e.g. the third history row logs position 2; if no row matches, nothing is
     * logged.
     */
    private fun logItemClick(item: SearchItem) {
        adapter?.let {
            // position counts only the preceding items of the same type
            var position = 0
            for (it in it.currentList) {
                if (it.item === item) {
                    val itemListName = when (item.itemType) {
                        SearchItemType.HISTORY -> "search_history_keyword"
                        SearchItemType.MAGAZINE -> "search_magazine_keyword"
                        SearchItemType.KEYWORD -> "search_popular_keyword"
                        else -> return
                    }

                    LineAnalyticsUtil.logClick(
                        LineAnalyticsUtil.ParamBuilder().apply {
                            put("screen", "search")
                            put("menu", itemListName)
                            put("click_target", itemListName)
                            setPosition(position)
                            put(itemListName, item.value)
                        }.params
                    )
                    break
                }
                if (it.item.itemType == item.itemType) {
                    position++
                }
            }
        }
    }

    /**
     * from and to are inclusive adapter positions. The starting number counts same-type items
     * before from, e.g. from=3 with history rows at 1 and 2 gives the first visible history row
     * position 2. When nothing is completely visible both are -1, subList throws, and
     * sendImpEvent's catch absorbs it.
     */
    private fun logImpressions(type: SearchItemType, listKey: String, from: Int, to: Int) {
        adapter?.run {
            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
            var position: Int = currentList.subList(0, from).count { it.item.itemType == type }

            currentList.subList(from, to + 1).forEach {
                if (it.item.itemType == type) {
                    // The position is part of the key, so a word that moves to a new position is
                    // reported again.
                    val key = "$listKey${position}${it.item.value}"
                    // each item is reported only once per fragment instance
                    if (!loggedKeys.contains(key)) {
                        itemListBuilder.addItem(position, listKey, it.item.value)
                        loggedKeys += key
                    }
                    position++
                }
            }

            // An event goes out only when this pass found at least one item that had not been
            // logged yet.
            if (!itemListBuilder.items.isEmpty()) {
                LineAnalyticsUtil.logImpressionMap(
                    LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "search")
                        put("menu", listKey)
                        put("itemlist", itemListBuilder.toString())
                    }.params
                )
            }
        }
    }

    fun sendImpEvent() {
        // Scroll callbacks can arrive while the fragment is detached; then there is nothing to
        // measure.
        if (!isAdded || getActivity() == null) {
            return
        }

        try {
            val manager =
                binding?.list?.layoutManager as? LinearLayoutManager ?: return
            val from = manager.findFirstCompletelyVisibleItemPosition()
            val to = manager.findLastCompletelyVisibleItemPosition()

            // Every type gets the same visible range; each call counts and reports only its own
            // type.
            logImpressions(SearchItemType.HISTORY, "search_history_keyword", from, to)
            logImpressions(SearchItemType.KEYWORD, "search_popular_keyword", from, to)
            logImpressions(SearchItemType.MAGAZINE, "search_magazine_keyword", from, to)
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns the first argument that is an instance of clazz, in argument order; nulls never
     * match, and null is returned when none does.
     */
    private fun <T> findFirstOfType(clazz: Class<T>, vararg objects: Any?): T? {
        for (o in objects) {
            if (clazz.isInstance(o)) {
                return clazz.cast(o)
            }
        }
        return null
    }

    /**
     * Implemented by a host to receive keyword and history selections.
     */
    interface SearchKeywordListListener {
        fun onSearchItemSelected(value: SearchItem)
    }
}
