/*
 * Hosts the ranking tab. On first view creation it puts a MangaTabRootFragment for the RANKING tab
 * into R.id.fragment_container, and it layers the search and my-menu screens over it through the
 * child fragment manager's back stack. onCreateView hands the header views from the binding to the
 * inherited search and menu animation setup. Search callbacks for text changes, item selection,
 * submit and dismiss go to the SearchFragment found by the tag "SearchFragment" and to the search
 * history delegate. Back presses close search first, then the my-menu screen, and only then fall
 * through to the superclass.
 */
package jp.quatenex.linemanga.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.FragmentRankingTabBaseBinding
import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui.search.SearchFragment
import jp.quatenex.linemanga.android.ui.search.SearchKeywordListFragment
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class RankingTabBaseFragment : BaseTopHeaderAnimationFragment(), SearchFragment.SearchFragmentListener, BaseSearchListTouchDetectFragment.OnListTouchListener, SearchKeywordListFragment.SearchKeywordListListener, MangaTabRootFragment.HomeTabRootFragmentListener, TabFragmentNavigation {
    /**
     * onSearchItemSelected sets this so that the next onSearchTextChanged skips a suggestion
     * request. onSearchTextChanged resets it to false at the end of every call.
     */
    var searchItemSelected: Boolean = false
    private val clickInterval = CheckIntervalBoolean()

    private var binding: FragmentRankingTabBaseBinding? = null
    private var navBarDelegator: NavBarDelegator? = null
    private var searchHistoryDelegate: BaseSearchBarAnimationFragment.SearchHistoryDelegate? = null

    /**
     * Holds the keyword from the previous onSearchTextChanged call. Typing "ab" and then getting
     * "ab" again requests suggestions only once.
     */
    private var lastKeyword: String? = null

    /**
     * Pops the whole child back stack before restoring the tab root, whereas resetTabContent only
     * restores the root.
     */
    override fun resetSearchState() {
        popChildBackStack()
        restoreTabRoot()
    }

    override fun onMenuButtonClicked() {
        // A click inside the interval is dropped, so rapid taps do not start several coroutines.
        if (clickInterval.isWithinInterval) {
            return
        }
        // Waits 200 ms, and a further 200 ms when the menu bar was shown, before resetting and
        // refreshing the nav bar.
        lifecycleScope.launch {
            delay(200)
            if (isMenuBarShown) {
                delay(200)
                resetNavBar()
                refreshNavBar()
            }
            val fm = childFragmentManager
            // When any child back stack entry exists, such as an open search screen, the my-menu
            // screen is not opened over it.
            if (fm.backStackEntryCount > 0) {
                return@launch
            }

            val mymenuFragment = MyMenuFragment()
            val transaction = fm.beginTransaction()
            // The back stack entry lets popChildBackStack remove the menu again. onBackPressed
            // looks the menu up by the tag "MyMenuFragment".
            transaction.addToBackStack(null)

            transaction.replace(R.id.fragment_container, mymenuFragment, "MyMenuFragment")
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Pops down to and including the first back stack entry, so the container returns to its state
     * before any entry was added. Any exception is logged and swallowed.
     */
    fun popChildBackStack() {
        try {
            val fm = childFragmentManager
            val count = fm.backStackEntryCount
            if (count > 0) {
                fm.popBackStackImmediate(fm.getBackStackEntryAt(0)
                        .id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    override fun onSearchItemSelected(item: SearchItem) {
        if (!isSearchBarVisible) {
            return
        }
        // Marks the text set here as coming from a selection, so onSearchTextChanged does not
        // request suggestions for it if it fires.
        searchItemSelected = true
        val autoCompleteText = item.value
        setSearchText(autoCompleteText)
        // An empty value is still put in the field but is not saved to history.
        if (!TextUtils.isEmpty(autoCompleteText)) {
            searchHistoryDelegate?.saveSearchHistory(autoCompleteText)
        }
        dismissKeyboard()
    }

    override fun onSearchDismissed() {
        if (!isSearchBarVisible) {
            return
        }
        hideSearchBar()
        clearSearchText()
    }

    override fun getTabTitle(): String? {
        // Uses the last child fragment of the container's fragment as the top one, or the
        // container's fragment itself when it has no children. Only a BaseInTabFragment yields a
        // screen name; anything else gives null.
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container) ?: return null
        val rootFragments = fragment.childFragmentManager.fragments
        val topFragment = if (rootFragments.isNotEmpty()) rootFragments.last() else fragment
        return if (topFragment is BaseInTabFragment) {
            topFragment.getScreenName()
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance across configuration changes.
        retainInstance = true

        childFragmentManager.addOnBackStackChangedListener(BackStackChangedListener(this, 1))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is nulled in onDestroyView, so the non-null assertions in this method depend on
        // it having just been assigned.
        binding = FragmentRankingTabBaseBinding.inflate(inflater, container, false)
        binding!!.apply {
            lifecycleOwner = viewLifecycleOwner

            searchIconView = rankingTabHeader.searchIcon
            setSearchInput(searchHeader.edittext)
            titleBar = rankingTabHeader.root
            searchBar = searchHeader.searchLayout
            setCancelButton(rankingTabHeader.cancelButton)
            // Search slides in from the Left and the my-menu view from the Right.
            searchSlideDirection = BaseSearchBarAnimationFragment.Position.Left
            setClearButton(searchHeader.searchClearButton)
            setSearchButton(searchHeader.searchCancelButton)

            headerLayout.root.visibility = View.VISIBLE
            headerLayout.myMenuText.apply {
                text = resources.getText(R.string.mymenu)
                visibility = View.VISIBLE
            }
            myMenuView = headerLayout.root
            setMenuButton(rankingTabHeader.menuIcon)
            menuSlideDirection = BaseSearchBarAnimationFragment.Position.Right

            rankingTabHeader.apply {
                titleText.setText(R.string.ranking)
                root.isActivated = true
            }
        }

        navBarDelegator = NavBarDelegator(activity, binding!!.container)

        binding!!.searchHeader.edittext.setOnTouchListener(TouchListener(this, 2))

        // Without a context no history delegate is created. Submitted keywords then trigger no
        // search, and selected items are not saved.
        if (context != null) {
            searchHistoryDelegate = BaseSearchBarAnimationFragment.SearchHistoryDelegate()
        }

        // Adds the root fragment only when the container is empty, so a fragment already in it
        // after view recreation is kept. The tab's enum name is used as the tag.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val homeTabType = MangaTabRootFragment.Tab.RANKING
            val args = MangaTabRootFragment.createArguments(homeTabType)
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, MangaTabRootFragment::class.java, args, homeTabType.name).commitAllowingStateLoss()
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references once the view is gone.
        binding = null
    }

    override fun onBackPressed(): Boolean {
        // Consumes back presses while an animation runs, so nothing is unwound midway.
        if (isAnimating) {
            return true
        }

        val searchFragment = findSearchFragment()
        if (searchFragment != null && searchFragment.isVisible) {
            // When SearchFragment does not handle the back press, this simulates a tap on
            // searchButton, which onCreateView bound to searchHeader.searchCancelButton.
            if (!searchFragment.handleBackPressed()) {
                searchButton.performClick()
            }
            return true
        }

        val mymenuFragment = childFragmentManager.findFragmentByTag("MyMenuFragment")
        // A visible my-menu screen is closed by popping the whole child back stack and restoring
        // the tab root.
        if (mymenuFragment != null && mymenuFragment.isVisible) {
            popChildBackStack()
            restoreTabRoot()
            return true
        }
        return super.onBackPressed()
    }

    override fun onListTouch() {
        dismissKeyboard()
    }

    override fun onSearchSubmit(keyword: String?) {
        dismissKeyboard()

        // A null keyword is ignored. The keyword is saved to history before the free-keyword
        // search runs, and neither happens when there is no history delegate.
        if (keyword != null) {
            val history = searchHistoryDelegate
            if (history != null) {
                history.saveSearchHistory(keyword)
                val searchFragment = findSearchFragment()
                if (searchFragment != null) {
                    searchFragment.searchFreeKeyword(keyword)
                }
            }
        }
    }

    override fun onSearchCleared() {
        clearSearchText()

        // Popping the child back stack removes any screen layered over the tab root, including
        // search.
        popChildBackStack()
    }

    override fun onSearchButtonClicked() {
        if (clickInterval.isWithinInterval) {
            return
        }
        lifecycleScope.launch {
            // openSearchFragment runs whether or not showSearchBar returned true. Only the nav bar
            // reset depends on it.
            delay(200)
            if (showSearchBar()) {
                delay(200)
                resetNavBar()
                refreshNavBar()
            }
            openSearchFragment(childFragmentManager, R.id.fragment_container, searchHistoryDelegate)
        }
    }

    override fun onSearchTextChanged(keyword: String?) {
        // Empty or null text removes the shown results.
        if (TextUtils.isEmpty(keyword)) {
            findSearchFragment()?.removeResultFragment()
        }

        // Suggestions are requested only for typed, non-null, changed text. After a selection the
        // flag skips one change, and then it is cleared for the next keystroke.
        if (!searchItemSelected && keyword != null) {
            if (keyword != lastKeyword) {
                findSearchFragment()?.requestSuggestions(keyword)
            }
        }
        searchItemSelected = false
        lastKeyword = keyword
    }

    override fun refreshNavBar() {
        navBarDelegator?.refresh()
    }

    override fun resetNavBar() {
        navBarDelegator?.reset()
    }

    fun findSearchFragment(): SearchFragment? {
        // Returns null when no fragment has the tag or when that fragment is not a SearchFragment.
        return childFragmentManager.findFragmentByTag("SearchFragment") as? SearchFragment
    }

    override fun resetTabContent() {
        restoreTabRoot()
    }
}
