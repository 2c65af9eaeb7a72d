/*
 * Shows rankings for several genres in a looping ViewPager2 with tabs, one list fragment per
 * genre. The genre list arrives through the view model's genres LiveData, either restored from
 * saved state or loaded on demand, and every non-empty value builds a new adapter and runs
 * InitViewPagerAction. onStop stores the shown genre's rankingTabId in selectedIndex, and the next
 * build starts on that tab. Child lists call back through RankingListListener to show or hide the
 * nav bars and to report load errors. The binding exists only between onCreateView and
 * onDestroyView, so it is reached through the nullable invoke and getOrNull helpers.
 */
package jp.quatenex.linemanga.android.ui.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.databinding.FragmentStoreRankingLayoutBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.purchase.viewmodel.PurchaseViewModel
import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.asMutable
import jp.quatenex.linemanga.android.ui_core.extensions.findCurrentFragment
import jp.quatenex.linemanga.android.ui_core.extensions.getOrNull
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentData
import kotlinx.coroutines.launch
import java.io.Serializable

class StoreRankingFragment : BaseInTabFragment(),
    StoreRankingListFragment.RankingListListener,
    ViewPager.OnPageChangeListener {

    /**
     * Built lazily on first access, when the factory lambda reads the arguments; once the view
     * model exists in the store, later fragment instances reuse it without reading the arguments
     * again.
     */
    val viewModel: StoreRankingViewModel by viewModels {
        var ignoreNavBarDelegator = false
        var title = ""
        var targetGenreId = ""
        var targetGenreIdForAnalytics = ""
        var genreType = GenreType.BOOK_RANKING
        arguments?.let {
            ignoreNavBarDelegator = it.getBoolean("is_ignore_nav_bar_delegator", false)
            title = it.getString(KEY_TITLE, "")
            targetGenreId = it.getString(KEY_TARGET_GENRE_ID, "")
            // Unlike targetGenreId, a missing or null id here becomes "confused", so
            // newInstance(title, null, type) starts analytics with nothing pending.
            targetGenreIdForAnalytics = it.getString(KEY_TARGET_GENRE_ID, "confused") ?: "confused"
            genreType = it.getSerializable(KEY_GENRE_TYPE) as? GenreType ?: GenreType.BOOK_RANKING
        }

        StoreRankingViewModelFactory(
            ignoreNavBarDelegator = ignoreNavBarDelegator,
            title = title,
            genreType = genreType,
            targetGenreId = targetGenreId,
            targetGenreIdForAnalytics = targetGenreIdForAnalytics
        )
    }

    var binding: FragmentStoreRankingLayoutBinding? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Assigned in onViewCreated, so the nav bar methods below must not run before that.
     */
    lateinit var navBarDelegator: NavBarDelegator

    /**
     * Genre types without a name give an empty string, which turns off the screen logging in
     * InitViewPagerAction.
     */
    override fun getScreenName(): String = toScreenName(viewModel.genreType)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentStoreRankingLayoutBinding.inflate(
            inflater,
            container,
            false
        ).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setIsEmpty(viewModel.singleGenre)
            it.setLoading(viewModel.isLoading)
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached and cleared before the pager loses its adapter, because the mediator listens to
        // both the pager and the tabs.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.invoke { viewPager.adapter = null }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.invoke {
            navBarDelegator = NavBarDelegator(activity, tabLayout)

            headerBinding.headerBottomLine.visibility = View.GONE

            val header = headerBinding.headerLeftText
            // Tapping the header scrolls the current ranking list back to the top
            ViewUtils.setOnClick(header) {
                val adapter = viewPager.findCurrentFragment(this@StoreRankingFragment)
                val rankingGenreListFragment = adapter as? StoreRankingListFragment
                rankingGenreListFragment?.listView?.smoothScrollToPositionFromTop(
                    0,
                    0,
                    200
                )
            }
            header.visibility = View.VISIBLE
            header.text =
                if (viewModel.title.isNotEmpty()) viewModel.title else getString(R.string.ranking)
        }

        // The PurchaseViewModel is scoped to the activity, so a purchase made from any screen in
        // it can trigger this reload.
        ViewModelProvider(requireActivity()).get(PurchaseViewModel::class.java)
            .purchaseEvents
            .observe(viewLifecycleOwner) { event ->
                // A finished purchase reloads the page shown, from its first page.
                if (event.getContentIfNotHandled() == true) {
                    binding.invoke(ObserveLiveDataAction(this))
                }
            }

        // Runs for restored and loaded lists alike; an empty or null list returns early and leaves
        // the loading flag as it is.
        viewModel.genres.observe(viewLifecycleOwner) { genres ->
            if (genres.isNullOrEmpty()) return@observe
            viewModel.isLoading.asMutable().value = false
            // The pager starts on the remembered tab, or on the first genre.
            val selectedTabId = viewModel.selectedIndex.value
            // Example: tab ids 5, 7 and 9 with a remembered 7 give index 1; a missing id or a null
            // selectedIndex gives -1, which is raised to 0.
            val index = genres.indexOfFirst { it.rankingTabId.toInt() == selectedTabId }.coerceAtLeast(0)
            val adapter = LoopFragmentViewPager2Adapter(this, genres, RankingFragmentFactory(this))
            binding.invoke(InitViewPagerAction(this, adapter, index))
        }

        // After recreation the saved list is put back; singleGenre is true only for exactly one
        // saved genre and false when no list was saved.
        if (savedInstanceState != null) {
            val genreList = savedInstanceState.getSerializable(BUNDLE_GENRE_LIST) as ArrayList<RankingGenre>?
            viewModel.singleGenre.asMutable().value = genreList?.let { it.size == 1 } ?: false
            if (genreList != null) {
                viewModel.genres.asMutable().value = genreList
            }
        }

        // Reached only when nothing was restored and the view model holds no list, so a view model
        // that was kept does not reload.
        if (viewModel.genres.value.isNullOrEmpty()) {
            viewModel.isLoading.asMutable().value = true
            // Launched in the view model's scope, so the load is not tied to this view's
            // lifecycle.
            viewModel.viewModelScope.launch {
                viewModel.loadGenreList()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment can rebuild its tabs from the bundle instead of
        // loading them again.
        val genres = viewModel.genres.value
        if (genres != null) {
            outState.putSerializable(
                BUNDLE_GENRE_LIST,
                genres as Serializable
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // hideNavBar calls show on the nav bars and shows every child header spacer, so leaving
        // the screen leaves the bars visible.
        hideNavBar()

        // The tab id is remembered rather than the pager position, and the genres observer in
        // onViewCreated turns it back into an index.
        val genre = binding.getOrNull { viewPager.currentData<RankingGenre>() }
        if (genre != null) {
            viewModel.selectedIndex.value = genre.rankingTabId.toInt()
        }
    }

    override fun onLoadFailed(rankingGenre: RankingGenre?, apiResponse: ApiResponse) {
        // Errors without a genre, or that arrive while the fragment is hidden or detached, are
        // dropped; getString needs an attached fragment.
        if (rankingGenre != null && isVisible && isAdded) {
            val resId = ApiCallback.errorStringIdByStatus(apiResponse.status)
            showSnackBarForFragment(getString(resId), null, null, null)
        }
    }

    override fun onNavBarHide(rankingGenre: RankingGenre?) {
        if (viewModel.enabled) return
        // Only the list on the current page may hide the bars, and calls from off-screen lists are
        // ignored.
        if (!isCurrentDisplayRankingGenre(rankingGenre) || !isAdded) return

        (requireParentFragment().parentFragment as? BaseMangaTabFragment)?.run {
            // When the grandparent fragment is a BaseMangaTabFragment, its nav bar is hidden as
            // well.
            this.navBarDelegator.hide()
            setChildListsVisible(false)
        }

        navBarDelegator.hide()
    }

    override fun onScrollToTop(rankingGenre: RankingGenre?) {
        if (viewModel.enabled) return
        if (!isCurrentDisplayRankingGenre(rankingGenre)) return
        hideNavBar()
    }

    @SuppressLint("RestrictedApi")
    fun setChildListsVisible(visible: Boolean) {
        childFragmentManager.fragments.forEach {
            if (it is StoreRankingListFragment &&
                (!isCurrentDisplayRankingGenre(it.getRankingGenre()) || visible)
            ) {
                it.headerSpacer?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Calls show on the grandparent's delegator and on this one, and makes the child list spacers
     * visible; it returns early when detached, because requireParentFragment needs a parent.
     */
    fun hideNavBar() {
        if (!isAdded) return
        (requireParentFragment().parentFragment as? BaseMangaTabFragment)?.run {
            this.navBarDelegator.show(false, false)
            setChildListsVisible(true)
        }
        navBarDelegator.show(false, false)
    }

    fun isCurrentDisplayRankingGenre(rankingGenre: RankingGenre?): Boolean {
        if (rankingGenre == null) return false
        // Matches on rankingTabId, so a different object for the same tab still counts; no binding
        // or no current data gives false.
        return binding.getOrNull {
            viewPager.currentData<RankingGenre>()?.rankingTabId == rankingGenre.rankingTabId
        } ?: false
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * After notifying the parent tab, checks only the first child list that shows the current
     * genre: if its last row is on screen and it is not loading, it calls its listener's
     * onScrollToTop. Example: with 20 rows, lastVisiblePosition must reach 19.
     */
    override fun onPageSelected(position: Int) {
        notifyParentMangaTab()
        for (fragment in childFragmentManager.fragments) {
            if (fragment !is StoreRankingListFragment) continue
            if (!isCurrentDisplayRankingGenre(fragment.getRankingGenre())) continue
            val listView = fragment.listView
            if (listView != null && listView.lastVisiblePosition >= fragment.listView!!.count - 1 && !fragment.isLoading) {
                fragment.rankingListener?.onScrollToTop(fragment.getRankingGenre())
            }
            break
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_GENRE_TYPE = "KEY_GENRE_TYPE"
        private const val KEY_TARGET_GENRE_ID = "KEY_TARGET_GENRE_ID"
        private const val BUNDLE_GENRE_LIST = "genre_list"

        @JvmStatic
        fun newInstance(
            title: String?,
            targetGenreId: String?,
            genreType: GenreType?,
        ): StoreRankingFragment {
            val fragment = StoreRankingFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_TARGET_GENRE_ID, targetGenreId)
            args.putSerializable(KEY_GENRE_TYPE, genreType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Used by getScreenName: the four listed types have names, and any other type maps to an
         * empty string.
         */
        @JvmStatic
        fun toScreenName(genreType: GenreType): String =
            when (genreType) {
                GenreType.BOOK_RANKING -> "ranking_book"
                GenreType.FREE_BOOK_RANKING -> "ranking_campaign"
                GenreType.BOOK_NEW -> "new_book"
                GenreType.FREE_BOOK_NEW -> "new_book_campaign"
                else -> ""
            }
    }

}
