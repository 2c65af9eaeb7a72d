/*
 * Hosts the bonus coin screen by binding its layout to the view model and starting a coin load. In
 * onAttach it registers with the main activity for scroll-to-top and builds a first adapter from
 * whatever the view model already holds. Each later coinList emission replaces that adapter with a
 * new one. Tapping the title logs a click and opens push settings. onResume checks whether
 * notifications are allowed and logs a push-bar impression when they are not.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.BonusCoinListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.pushsetting.PushSettingFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

class BonusCoinListFragment : BaseInTabFragment(R.layout.bonus_coin_list_fragment),
    LineMangaMainActivity.OnShouldScrollToTop {
    lateinit var binding: BonusCoinListFragmentBinding
    lateinit var adapter: BonusCoinListAdapter

    private val viewModel: BonusCoinListViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The scroll-to-top hook is only set when the host is the main activity, and scrollToTop
        // guards against being called before the view exists.
        if (context is LineMangaMainActivity) {
            context.onShouldScrollToTop = this
        }

        // At attach time the view model may still hold its initial empty list. That makes this
        // adapter a placeholder until the observer in onViewCreated supplies a new one.
        adapter = BonusCoinListAdapter(context, (viewModel.coinList.value ?: emptyList()).toMutableList())
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from push settings re-evaluates
        // notificationEnabled for the bound layout.
        viewModel.checkNotificationAllowed(requireContext()) { isNotificationAllowed ->
            if (!isNotificationAllowed) {
                LineAnalyticsUtil.logImpression("bonus_balance", "bonus_balance_push_bar")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = BonusCoinListFragmentBinding.bind(view).apply {
            // Setting the lifecycle owner lets the layout's binding expressions follow the view
            // model's LiveData.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@BonusCoinListFragment.viewModel)

            headerLayout.headerLeftText.apply {
                setText(R.string.bonus_coin_list_title)
                visibility = View.VISIBLE
            }
            ViewUtils.setOnClick(titleText) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.setScreen("bonus_balance")
                builder.setMenu("bonus_balance_push_bar")
                builder.setClickTarget("receive")
                LineAnalyticsUtil.logClick(builder.params)
                openFragment(PushSettingFragment())
            }

            coinList.adapter = adapter
            // Rebuild the list whenever the loaded coins change
            this@BonusCoinListFragment.viewModel.coinList.observe(viewLifecycleOwner) { list ->
                adapter = BonusCoinListAdapter(requireContext(), list.orEmpty().toMutableList())
                // observe delivers the current value at once, so coins already loaded before a
                // view recreation appear without a new fetch completing.
                binding.coinList.adapter = adapter
            }

            val model = this@BonusCoinListFragment.viewModel
            // The loading guard stops a second request while one is still running, for example
            // when the view is recreated mid-fetch. If the last load has finished, a new one
            // starts.
            if (model.loading.value != true) {
                // Setting loading first also forces showEmptyState to false while the request
                // runs.
                model.setLoading(true)
                model.loadCoinData()
            }
        }

        LineAnalyticsUtil.logScreen("bonus_balance", null)
        LineAnalyticsUtil.logImpression("bonus_balance", "bonus_balance")
    }

    override fun getScreenName(): String {
        return "bonus_balance"
    }

    override fun scrollToTop() {
        if (::binding.isInitialized) {
            binding.coinList.smoothScrollToPosition(0)
        }
    }
}
