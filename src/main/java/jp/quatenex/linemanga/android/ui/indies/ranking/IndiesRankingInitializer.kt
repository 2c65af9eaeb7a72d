/*
 * Wires a periodic-ranking binding to an IndiesRankingFragment: a page-change callback on the view
 * pager, NavBarDelegators for the tab layout and the header, the header title, and observers on
 * the fragment's view model. It is called with the binding and uses the fragment's view lifecycle
 * owner, so it must run while the fragment has a view.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

import android.view.View
import android.widget.TextView
import app.dispatch2.ActionFunction
import app.dispatch2.IndiesRankingLambda
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver

internal class IndiesRankingInitializer(
    private val fragment: IndiesRankingFragment,
) : (PeriodicRankingMainBinding) -> Unit {

    override fun invoke(binding: PeriodicRankingMainBinding) {
        binding.viewPager.registerOnPageChangeCallback(IndiesRankingPageCallback(fragment, binding))

        // The tab layout gets the secondary delegator, and the header root gets the primary one
        // just below.
        fragment.navBarDelegatorSecondary = NavBarDelegator(fragment.activity, binding.tabLayout)

        binding.headerBinding.let { headerBinding ->
            fragment.navBarDelegator = NavBarDelegator(fragment.activity, headerBinding.root)

            headerBinding.textView.apply {
                visibility = View.VISIBLE
                setText(R.string.ranking)
                // Scrolls the current genre page back to the top.
                setOnClickAction { ActionFunction(0, binding, fragment).invoke(this) }
            }
            // Only the title text stays visible in the header.
            headerBinding.childView.visibility = View.GONE
        }

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed;
        // errorEvent alone is wrapped in EventObserver.
        fragment.viewModel.rankingGenres.observe(fragment.viewLifecycleOwner, IndiesRankingLambda(fragment, 1))
        fragment.viewModel.isLoading.observe(fragment.viewLifecycleOwner, IndiesRankingLambda(fragment, 2))
        fragment.viewModel.errorEvent.observe(fragment.viewLifecycleOwner, EventObserver<Throwable>(IndiesRankingLambda(fragment, 3)))
    }
}
