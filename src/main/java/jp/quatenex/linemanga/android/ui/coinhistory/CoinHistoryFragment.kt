/*
 * Hosts a two-tab pager that shows the coin purchase history and the bonus history, each page
 * being a CoinHistoryListFragment. onCreateView inflates the data-binding layout and ties it to
 * the view model and the view lifecycle. onViewCreated then wires the header tap to scroll the
 * visible page to the top, attaches the pager adapter and the TabLayoutMediator, and picks the
 * starting tab. The declaration order of CoinHistoryTabType sets the tab positions, the tab
 * labels, the page count and the history type sent to each page, so all of these stay in step.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.databinding.CoinHistoryFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

class CoinHistoryFragment : BaseInTabFragment() {
    private var binding: CoinHistoryFragmentBinding? = null

    private val viewModel: CoinHistoryViewModel by viewModels()

    override fun getScreenName(): String = "charge_history"

    override fun onResume() {
        super.onResume()
        // Logs the screen on every resume, including a return from another screen, not just on
        // first display.
        LineAnalyticsUtil.logScreen("charge_history", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CoinHistoryFragmentBinding.inflate(inflater, container, false).run {
            binding = this
            setViewModel(this@CoinHistoryFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding {
            headerLayout.headerBaseInsideCenter.onClick {
                // This looks up the selected page by the tag "f" plus its position. If no fragment
                // has that tag, or it is of another type, the safe cast below makes the tap do
                // nothing.
                val fragment = childFragmentManager.findFragmentByTag("f" + tabs.selectedTabPosition)
                (fragment as? CoinHistoryListFragment)?.scrollToTop()
            }
            viewPager.adapter = TabPagerAdapter(this@CoinHistoryFragment)
            TabLayoutMediator(tabs, viewPager) { tab, position ->
                tab.setText(CoinHistoryTabType.values()[position].stringResId)
            }.attach()
            // The starting tab is applied only on first creation, so after recreation the pager
            // keeps its restored page.
            if (savedInstanceState == null) {
                // With no arguments, or no value under the key, the purchase tab is used.
                val selectTabType = (arguments?.getSerializable(KEY_SELECT_TAB_TYPE) ?: CoinHistoryTabType.TAB_PURCHASE) as CoinHistoryTabType
                // The enum ordinal is used as the page index, and false switches the page without
                // a scroll animation.
                viewPager.setCurrentItem(selectTabType.ordinal, false)
            }
        }
    }

    /**
     * The constant order is load-bearing: position N maps to values()[N] in the tab labels, in
     * createFragment and in the initial selection.
     */
    enum class CoinHistoryTabType(val type: CoinHistoryType, @StringRes val stringResId: Int) {
        TAB_PURCHASE(CoinHistoryType.PURCHASE, R.string.purchase_history),
        TAB_BONUS(CoinHistoryType.BONUS, R.string.bonus_history),
    }

    private class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = CoinHistoryTabType.values().size

        override fun createFragment(position: Int): Fragment =
            CoinHistoryListFragment().apply {
                // The page receives the underlying type value of its CoinHistoryType under the
                // "history_type" key.
                arguments = bundleOf("history_type" to CoinHistoryTabType.values()[position].type.type)
            }
    }

    companion object {
        private const val KEY_SELECT_TAB_TYPE = "coin_history_tab_type_key"

        @JvmStatic
        fun newInstance(selectTabType: CoinHistoryTabType): CoinHistoryFragment = CoinHistoryFragment().apply {
            // The enum is stored as a Serializable and read back with getSerializable in
            // onViewCreated.
            arguments = bundleOf(KEY_SELECT_TAB_TYPE to selectTabType)
        }
    }
}
