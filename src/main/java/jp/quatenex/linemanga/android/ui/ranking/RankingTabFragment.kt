/*
 * Hosts a tab strip and a pager of ranking categories. Each new genreList value rebuilds the pager
 * adapter and tab titles, then returns to the saved page. The view model's currentPosition keeps
 * the page across rebuilds, and both page swipes and selectedCategory update it. fetchGenreList
 * runs last in onViewCreated, after all observers are in place.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.databinding.FragmentRankingTabBinding
import jp.quatenex.linemanga.android.repository.RankingTabRepository

/**
 * One tab per ranking category, each page a RankingListFragment. The categories come from
 * RankingTabViewModel.genreList, and selectCategory moves the pager to the chosen one.
 */
@AndroidEntryPoint
class RankingTabFragment : Hilt_RankingTabFragment() {

    @Inject
    lateinit var repository: RankingTabRepository

    /**
     * The factory hands over the injected repository. viewModels builds the model lazily, and the
     * first read is in onViewCreated, after Hilt has set repository.
     */
    private val viewModel: RankingTabViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RankingTabViewModel(repository) as T
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; null outside that span.
     */
    private var binding: FragmentRankingTabBinding? = null

    override fun getScreenName(): String = "ranking"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRankingTabBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setLoadingState(viewModel.loadingState)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.currentPosition = position
            }
        })
        // The position is read before the adapter is replaced, so the page shown before the
        // rebuild can be restored after it.
        viewModel.genreList.observe(viewLifecycleOwner) { categories ->
            val savedPosition = viewModel.currentPosition
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = categories.size

                override fun createFragment(position: Int): Fragment =
                    RankingListFragment.newInstance(categories[position], false, null)
            }
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categories[position].name
            }.attach()
            // false skips the scroll animation. ViewPager2 clamps a saved position beyond the new
            // list's end to the last page.
            binding.viewPager.setCurrentItem(savedPosition, false)
        }
        viewModel.selectedCategory.observe(viewLifecycleOwner) { category ->
            val position = viewModel.genreList.value?.indexOf(category) ?: -1
            if (position >= 0) {
                viewModel.currentPosition = position
                binding.viewPager.currentItem = position
            }
        }
        viewModel.fetchGenreList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held while the fragment waits
        // on the back stack.
        binding = null
    }
}
