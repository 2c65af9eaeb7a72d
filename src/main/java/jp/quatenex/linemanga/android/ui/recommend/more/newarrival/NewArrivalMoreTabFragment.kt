/*
 * Hosts the new-arrival screen, a looping pager of category tabs fed by
 * NewArrivalCategoryViewModel. Each time the categories LiveData emits, a fresh adapter is built
 * and InitViewPagerAction installs it into the current binding, which also sets tabLayoutMediator.
 * onDestroyView detaches that mediator and drops the binding. onPause stores the category of the
 * visible page in preferences.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.bookshelf.NewArrivalTabId
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalMoreFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalCategoryViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentRealPosition

class NewArrivalMoreTabFragment : BaseInTabFragment(R.layout.home_recommend_new_arrival_more_fragment) {
    override fun getScreenName(): String = currentScreenName

    private val currentScreenName: String
        get() = "new_product_menu"

    private val categoryViewModel by viewModels<NewArrivalCategoryViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: HomeRecommendNewArrivalMoreFragmentBinding? = null
    private var viewPagerReady = false
    internal var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            HomeRecommendNewArrivalMoreFragmentBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                categoryViewModel = this@NewArrivalMoreTabFragment.categoryViewModel
                moreToolbar.btnBack.click {
                    requireActivity().onBackPressed()
                }
            }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detach before dropping the binding so the mediator stops tracking the pager and tab
        // layout of the destroyed view.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // 最後に開いたタブをペルシスト
        binding.invoke {
            // currentRealPosition may be null; a null position, or one past the loaded list,
            // leaves the saved tab unchanged.
            val position = viewPager.currentRealPosition
            val category = if (position != null) {
                (categoryViewModel.categories.value?.categories ?: emptyList()).getOrNull(position)
            } else {
                null
            }
            category?.let {
                PrefUtils.getInstance(requireContext())
                    .setNewArrivalLastTabId(NewArrivalTabId(category.type.name, category.genreId))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("new_product_menu", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryViewModel.categories.observe(viewLifecycleOwner) { result ->
            val list = result?.categories ?: emptyList()
            // A new adapter is built for each emission, so the pager restarts at DEFAULT_INDEX
            // rather than at the persisted tab.
            val adapter = LoopFragmentViewPager2Adapter(this, list, CategoryFragmentFactory)
            binding.invoke(InitViewPagerAction(adapter, list, DEFAULT_INDEX, this))
            viewPagerReady = true
        }
    }

    companion object {
        /**
         * Index into the category list, not the adapter's looped position; InitViewPagerAction
         * adds basePosition to it.
         */
        private const val DEFAULT_INDEX = 0
    }
}
