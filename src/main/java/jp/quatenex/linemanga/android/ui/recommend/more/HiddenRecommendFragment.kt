/*
 * Hosts a two-page pager of hidden recommendation lists with linked tabs and a header, and logs a
 * screen name whenever a page is selected or the fragment resumes. On the first view creation it
 * jumps to the tab passed through newInstance. The shared isStoreTabMoveFromLatest flag then lets
 * the page callback skip the one store log that this jump triggers. Tapping the title scrolls the
 * current list to the top, and the back button hands off to the activity.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.databinding.HiddenRecommendFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend.HiddenRecommendListFragment
import jp.quatenex.linemanga.android.ui_core.extensions.findCurrentFragment
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

class HiddenRecommendFragment : BaseInTabFragment() {

    private var binding: HiddenRecommendFragmentBinding? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * This flag lives on the instance, so later view recreations of the same fragment keep the
     * pager's page instead of jumping again.
     */
    private var isFirstCreate = true

    override fun getScreenName(): String = currentScreenName

    /**
     * Page 0 maps to periodic and any other page to book. With no view, the current item is null,
     * so the name reported is book.
     */
    private val currentScreenName: String
        get() = if (binding?.pager?.currentItem == 0) {
            "recommend_hidden_list_periodic"
        } else {
            "recommend_hidden_list_book"
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HiddenRecommendFragmentBinding.inflate(inflater, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner

        val viewPager = binding?.pager!!
        // Each page gets a list fragment whose arguments carry the tab type id as an Int.
        val viewPagerAdapter = HiddenRecommendViewPagerAdapter(childFragmentManager, lifecycle) { hiddenRecommendTabType ->
            HiddenRecommendListFragment().apply {
                arguments = Bundle().apply {
                    putInt("tab_type_key", hiddenRecommendTabType.id)
                }
            }
        }

        // ページスクロール時にAnalyticsのログを飛ばす
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> LineAnalyticsUtil.logScreen("recommend_hidden_list_periodic", null)
                    else -> {
                        if (isStoreTabMoveFromLatest) {
                            isStoreTabMoveFromLatest = false
                        } else {
                            LineAnalyticsUtil.logScreen("recommend_hidden_list_book", null)
                        }
                    }
                }
            }
        })

        viewPager.adapter = viewPagerAdapter
        tabMediator = TabLayoutMediator(binding?.tabLayout!!, viewPager, HiddenRecommendTabConfigurationStrategy(this))
        tabMediator?.attach()

        if (isFirstCreate) {
            isFirstCreate = false
            // Arguments must hold a tab type, as newInstance sets it; without one, this cast
            // throws.
            val selectTabType = arguments?.getSerializable(KEY_TAB_TYPE) as HiddenRecommendTabType
            if (selectTabType == HiddenRecommendTabType.STORE) {
                isStoreTabMoveFromLatest = true
            }
            // The tab type id doubles as the page index, matching the adapter's FREE, STORE order.
            viewPager.setCurrentItem(selectTabType.id, false)
        }

        // ヘッダーの表示設定
        binding?.headerLayout?.setTitle(getString(R.string.hidden_recommend_list_view_title))

        binding?.headerLayout?.txtTitle?.run {
            onClick {
                // Only a list fragment on the current page is scrolled; any other fragment type is
                // ignored.
                val currentFragment = viewPager.findCurrentFragment(this@HiddenRecommendFragment)
                if (currentFragment is HiddenRecommendListFragment) {
                    currentFragment.pagingDelegate.recyclerView?.scrollToPosition(0)
                }
            }
        }

        binding?.headerLayout?.btnBack?.run {
            onClick {
                activity?.onBackPressed()
            }
        }

        binding?.headerLayout?.btnAction?.visibility = View.GONE
        binding?.headerLayout?.setShowBackButton(true)

        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the mediator and clears the adapter before dropping the binding, so no view
        // objects stay referenced after the view is gone.
        tabMediator?.detach()
        tabMediator = null
        binding?.pager?.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Uses the same page-to-name rule as currentScreenName.
        if (binding?.pager?.currentItem == 0) {
            LineAnalyticsUtil.logScreen("recommend_hidden_list_periodic", null)
        } else {
            LineAnalyticsUtil.logScreen("recommend_hidden_list_book", null)
        }
    }

    companion object {
        private const val KEY_TAB_TYPE = "tab_type_key"

        /**
         * Static, so one value is shared by every instance. It is set only for a jump to the store
         * tab and cleared by the next selection of a non-zero page.
         */
        private var isStoreTabMoveFromLatest = false

        @JvmStatic
        fun newInstance(selectTabType: HiddenRecommendTabType): HiddenRecommendFragment {
            val fragment = HiddenRecommendFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_TAB_TYPE, selectTabType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
