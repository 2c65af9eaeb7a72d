/*
 * Hosts the ranking pager screen. It registers itself with the host activity for scroll-to-top
 * requests, binds its layout and sends the view model's genre list, completion, error and
 * selected-category updates to RankingPagerLambda handlers chosen by an integer index. Observers
 * are tied to viewLifecycleOwner, so they end with the view. The binding and tab mediator are
 * cleared in onDestroyView, while the screen trace runs until onDestroy.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.lambda.dispatch.RankingPagerLambda
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2Binding
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace

@AndroidEntryPoint
class RankingPagerFragment : Hilt_RankingPagerFragment(R.layout.fragment_ranking_tab_2), OnShouldScrollToTop {

    /**
     * Only non-null between onViewCreated and onDestroyView, so code outside that window must
     * handle null.
     */
    var binding: FragmentRankingTab2Binding? = null
    val viewModel: RankingTabViewModel by viewModels()
    var tabLayoutMediator: TabLayoutMediator? = null
    internal var screenTrace: ScreenTrace? = null

    override fun getTabTitle(): String {
        return "ranking"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Started with the first view but stopped in onDestroy, so the trace spans until the fragment
        // itself is destroyed.
        if (screenTrace == null) context?.let { context ->
            screenTrace = ScreenTrace.createIfTrackingEnabled(ScreenTrace.ViewIdentifier.TOP_RANKING, context)
            screenTrace?.start()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        screenTrace?.stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before nulling unlinks the old TabLayout from the pager, so a recreated view
        // does not stay tied to the destroyed one.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentRankingTab2Binding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            setProgressing(viewModel.loading)
        }
        this.binding = binding
        binding.useBinding { RankingPagerLambda(this@RankingPagerFragment, 0).invoke(this) }
        viewModel.apply {
            genreList.observe(viewLifecycleOwner) { RankingPagerLambda(this@RankingPagerFragment, 2).invoke(it) }
            completionEvent.observe(viewLifecycleOwner) { RankingPagerLambda(this@RankingPagerFragment, 3).invoke(it) }
            errorEvent.observe(viewLifecycleOwner, EventObserver<Any?> { RankingPagerLambda(this@RankingPagerFragment, 4).invoke(it) })
            selectedCategory.observe(viewLifecycleOwner) { RankingPagerLambda(this@RankingPagerFragment, 5).invoke(it) }
            // Fetches only when no list is held yet, so a recreated view reuses the view model's
            // list instead of requesting again.
            if (genreList.value == null) {
                fetchGenreList()
            }
        }
    }

    override fun scrollToTop() {
        viewModel.errorEvent.postEvent(Any())
    }
}
