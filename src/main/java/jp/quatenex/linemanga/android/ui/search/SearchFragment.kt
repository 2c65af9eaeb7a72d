/*
 * Hosts a tabbed search screen: a child container first holds a keyword list, a suggestion list is
 * laid over the search layout while the user types, and a result list fragment is pushed onto the
 * child back stack once a search is chosen. Typed text goes through onSearchTextChanged and
 * requestSuggestions to the view model, whose result live data is observed with
 * SuggestListObserver. Picks from the keyword list or from a suggestion row both end in
 * showSearchResult. lastKeyword and searchShown are shared state: the first skips repeated
 * requests for the same trimmed text, and the second records whether the suggestion view is
 * attached.
 */
package jp.quatenex.linemanga.android.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import java.util.Locale
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SearchFreeKeyword
import jp.quatenex.linemanga.android.adapter.SuggestListAdapterItem
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchItemType
import jp.quatenex.linemanga.android.data.SearchWordSuggestAuthor
import jp.quatenex.linemanga.android.data.SearchWordSuggestProduct
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.databinding.SearchBinding
import jp.quatenex.linemanga.android.databinding.SearchSuggestLayoutBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BaseSearchBarAnimationFragment
import jp.quatenex.linemanga.android.fragment.BaseSearchListTouchDetectFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.AutoClearedValue
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.data.utils.StringUtil
import timber.log.Timber

class SearchFragment : BaseInTabFragment(), SearchKeywordListFragment.SearchKeywordListListener,
    BaseSearchListTouchDetectFragment.OnListTouchListener {

    /**
     * Resolved in onAttach from the target fragment, then the parent fragment, then the activity;
     * receives list touches and selected items.
     */
    private var listener: SearchFragmentListener? = null
    /**
     * Created in onCreateView; while it is null, showSuggestions returns early and
     * resetSuggestions skips clearing.
     */
    private var suggestAdapter: SuggestListAdapter? = null
    /**
     * Copied from searchShown in onDestroyView, so that a rebuilt view re-requests suggestions for
     * lastKeyword if they were visible before.
     */
    private var resumeSearch: Boolean = false
    /**
     * Last trimmed keyword sent to the view model or selected; requestSuggestions compares against
     * it to skip duplicates, so setting it to null forces the next request through.
     */
    private var lastKeyword: String? = null
    private val containerBindingHolder = AutoClearedValue<SearchBinding>(this)
    private var containerBinding by containerBindingHolder
    /**
     * The suggestion layout is inflated without a parent and is placed in searchLayout only while
     * suggestions are shown.
     */
    private val suggestBindingHolder = AutoClearedValue<SearchSuggestLayoutBinding>(this)
    private var suggestBinding by suggestBindingHolder
    /**
     * True while suggestBinding.root is attached to searchLayout; set by showSuggestions and
     * cleared by hideSuggestionView and onDestroyView.
     */
    private var searchShown: Boolean = false
    /**
     * Waits 500 ms before the resumed suggestion request in onViewCreated; cancelled in
     * onDestroyView.
     */
    private val debouncer = SharedThreadPoolExecutors.createDebouncer(500L)
    private val viewModel: SearchViewModel by viewModels()
    var historyDelegate: BaseSearchBarAnimationFragment.SearchHistoryDelegate? = null

    override fun getScreenName(): String = "search"

    /**
     * The result is shown first; lastKeyword is updated and the item forwarded only when a
     * listener is set.
     */
    override fun onSearchItemSelected(searchItem: SearchItem) {
        showSearchResult(searchItem)
        listener?.let {
            lastKeyword = searchItem.value
            it.onSearchItemSelected(searchItem)
        }
    }

    /**
     * An IllegalStateException from clearing the adapter is swallowed so that the suggestion view
     * is still hidden.
     */
    fun resetSuggestions() {
        try {
            suggestAdapter?.run {
                clear()
                lastKeyword = null
            }
        } catch (ignored: IllegalStateException) {
        }
        hideSuggestionView()
    }

    /**
     * If none of the three candidates implements SearchFragmentListener, attaching throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when {
            targetFragment is SearchFragmentListener -> targetFragment as SearchFragmentListener
            parentFragment is SearchFragmentListener -> parentFragment as SearchFragmentListener
            activity is SearchFragmentListener -> activity as SearchFragmentListener
            else -> throw ClassCastException("must implement SearchFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps fields such as lastKeyword and resumeSearch across
        // configuration changes while the view is rebuilt.
        this.setRetainInstance(true)
        // The keyword list is added only on first creation, because after a restore the child
        // fragment manager already holds its restored fragments.
        if (savedInstanceState == null) {
            val f = if (historyDelegate != null) SearchKeywordListFragment() else SearchKeywordListFragment()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.search_content, f, "SearchKeywordListFragment")
                commitAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        containerBinding = SearchBinding.inflate(inflater, container, false)
        // Explicit MATCH_PARENT params are set next because inflating with a null parent supplies
        // no layout params.
        suggestBinding = SearchSuggestLayoutBinding.inflate(inflater, null, false)
        suggestBinding.listView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        suggestAdapter = SuggestListAdapter(inflater.context)
        suggestBinding.listView.adapter = suggestAdapter
        return containerBinding.root
    }

    override fun onDestroyView() {
        // The new view starts without the suggestion view attached, so searchShown is reset after
        // its value is kept in resumeSearch.
        resumeSearch = searchShown
        historyDelegate = null
        debouncer.cancel()
        searchShown = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("search", HashMap())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerBinding.lifecycleOwner = viewLifecycleOwner
        suggestBinding.lifecycleOwner = viewLifecycleOwner
        // A suggestion row becomes an author search for SUGGEST_AUTHOR and a product search for
        // any other type; a null or highlighted item does nothing.
        suggestBinding.listView.setOnItemClickListener { _, _, pos, _ ->
            // Title rows start no search.
            val item = suggestAdapter?.getItem(pos)?.takeIf { !it.isHighlighted }
            val searchItem = when (item?.itemType) {
                null -> null
                SearchItemType.SUGGEST_AUTHOR -> SearchWordSuggestAuthor(item.keyword)
                else -> SearchWordSuggestProduct(item.keyword)
            }
            searchItem?.let {
                showSearchResult(it)
            }
        }
        // Touching the list hides the keyboard, and returning false leaves the touch to the list
        // so scrolling and clicks still work.
        suggestBinding.listView.setOnTouchListener { v, _ ->
            activity?.let { WindowUtils.hideKeyboard(it) }
            false
        }
        // lastKeyword is cleared before the delayed request so that requestSuggestions does not
        // drop it as a duplicate: with "abc" stored, it becomes null, and after 500 ms
        // requestSuggestions("abc") passes the check.
        if (!lastKeyword.isNullOrEmpty() && resumeSearch) {
            val keyword = lastKeyword
            lastKeyword = null
            debouncer.runOnUI {
                requestSuggestions(keyword)
            }
            resumeSearch = false
        }
        // Observing with viewLifecycleOwner ties the subscription to this view rather than to the
        // retained fragment.
        viewModel.resultLiveData.observe(viewLifecycleOwner, SuggestListObserver(this))
    }

    /**
     * Both strings are normalized with toBigKana and normalizeKana and then lowercased. Spaces in
     * the query become full-width spaces, and the query is split on them so each word is
     * highlighted separately. Indexes found in the normalized copy are applied to the original
     * source. Example: query "ab cd" and source "xABcd" give the words "ab" and "cd", with spans
     * at 1..3 and 3..5.
     */
    fun highlightKeyword(str: String?, source: String?): Spanned {
        return try {
            // With an empty query or source, the source is returned parsed as HTML, or an empty
            // string when it is null.
            if (source.isNullOrEmpty() || str.isNullOrEmpty()) {
                return HtmlCompat.fromHtml(source ?: "", 0)
            }
            val input = StringUtil.normalizeKana(StringUtil.toBigKana(str ?: ""))
                .lowercase(Locale.ROOT).replace(" ", "　")
            val sourceString = StringUtil.normalizeKana(StringUtil.toBigKana(source ?: ""))
                .lowercase(Locale.ROOT)
            val inputs = input.split("　")
            val spannableString = SpannableString(source)
            inputs.forEach { s ->
                if (!TextUtils.isEmpty(s) && "　" != s) {
                    val targetIndexes = ArrayList<Int>()
                    var index = 0
                    // Each search resumes at the end of the previous match, so matches never
                    // overlap: "aa" in "aaa" is found only at 0.
                    while (index < sourceString.length) {
                        index = sourceString.indexOf(s, index)
                        if (index == -1) {
                            break
                        }
                        targetIndexes.add(index)
                        index += s.length
                    }
                    if (CollectionUtils.isNotEmpty(targetIndexes)) {
                        targetIndexes.forEach { targetIndex ->
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ResourcesCompat.getColor(
                                        resources, R.color.manga_green, null
                                    )
                                ),
                                targetIndex,
                                targetIndex + s.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            spannableString
        } catch (e: Exception) {
            Timber.e(e)
            HtmlCompat.fromHtml(source ?: "", 0)
        }
    }

    fun requestSuggestions(newKeyword: String?) {
        // A null keyword becomes empty. After "abc" has been requested, "abc " trims to "abc" and
        // is skipped, while an empty string is still sent when it differs from the last keyword.
        val keyword = newKeyword.orEmpty().trim()
        val sameKeyword = keyword == lastKeyword
        if (sameKeyword) {
            return
        }
        lastKeyword = keyword
        viewModel.reqSearch(keyword)
    }

    fun onSearchTextChanged(keyword: String?) {
        // When no suggestions are showing, lastKeyword is cleared so that retyping the same text
        // after hiding still requests suggestions.
        if (!searchShown) {
            lastKeyword = null
        }
        requestSuggestions(keyword)
    }

    /**
     * Returns true only when a result fragment was found. It then also pops the whole child back
     * stack, including its bottom entry, because showSearchResult pushes every result onto it.
     */
    fun removeResultFragment(): Boolean {
        var shown = false
        val f =
            childFragmentManager.findFragmentByTag("SearchResultListFragment") as SearchResultListFragment?
        if (f != null) {
            childFragmentManager.beginTransaction().apply {
                remove(f)
                commitAllowingStateLoss()
            }
            shown = true
            try {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return shown
    }

    fun showSuggestions(items: List<SuggestListAdapterItem>) {
        val adapter = suggestAdapter ?: return
        // The view is attached only once per showing, and each call replaces the adapter's whole
        // content.
        if (!searchShown) {
            // A view can have only one parent, so it is detached before being added again.
            (suggestBinding.root.parent as? ViewGroup)?.removeView(suggestBinding.root)
            containerBinding.searchLayout.addView(suggestBinding.root)
            searchShown = true
        }
        adapter.clear()
        adapter.addAll(items)
    }

    fun hideSuggestionView() {
        try {
            // searchShown is set to false after removal, and an IllegalStateException from the
            // removal is ignored.
            containerBinding.searchLayout.removeView(suggestBinding.root)
            searchShown = false
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun onBackPressed2(): Boolean {
        // SearchResultListFragmentをBackStackに追加しているので
        // popBackStack()でポップさせる
        if (childFragmentManager.backStackEntryCount > 0) {
            // Inside LineMangaBaseTabActivity the activity's lifecycle decides whether the screen
            // counts as resumed; elsewhere the fragment's own isResumed does.
            val resumed = if (activity is LineMangaBaseTabActivity) {
                (activity as? LineMangaBaseTabActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: isResumed
            } else {
                isResumed
            }
            if (resumed) {
                try {
                    childFragmentManager.popBackStack()
                    hideSuggestionView()
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // Back is consumed even if popping failed and was only logged; when not resumed,
                // it falls through to the superclass.
                return true
            }
        }
        return super.onBackPressed2()
    }

    fun searchFreeKeyword(keyword: String?) {
        // The free text, possibly null, is wrapped as a SearchFreeKeyword.
        showSearchResult(SearchFreeKeyword(keyword))
    }

    fun showSearchResult(item: SearchItem) {
        // The old result and any suggestions are cleared first, so the new result replaces the
        // content and becomes one back-stack entry.
        removeResultFragment()
        resetSuggestions()
        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            replace(R.id.search_content, SearchResultListFragment.newInstance(item), "SearchResultListFragment")
            commitAllowingStateLoss()
        }
    }

    override fun onListTouch() {
        // Touches reported by child lists are passed on to the resolved listener.
        listener?.onListTouch()
    }

    /**
     * Must be implemented by the target fragment, the parent fragment or the activity, or onAttach
     * throws.
     */
    interface SearchFragmentListener {
        fun onListTouch()

        fun onSearchItemSelected(searchItem: SearchItem)
    }

}
