/*
 * Builds objects and side effects for a HomeRecommendFragment2 on demand, chosen by kind, through
 * a function interface. Kind 0 builds the listener from the fragment's activity, child fragment
 * manager, view models, router and app provider. Kind 1 builds the log sender, and kinds 2 to 4
 * return the values it reads. Kind 5 shows the default error snackbar, and every other kind starts
 * a tab transition.
 */
package app.layout.modifier

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListenerImp
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/** Supplies the listener, log sender, their parameters and error handling for [HomeRecommendFragment2], selected by [kind]. */
class HomeRecommendSupplier(
    val fragment: HomeRecommendFragment2,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> HomeRecommendListenerImp(
            fragment.requireActivity(),
            fragment.childFragmentManager,
            fragment.homeViewModel,
            fragment.unreadNewestViewModel,
            fragment.screenRouter,
            fragment.appProvider,
        )
        // Each lambda makes a new supplier of kind 2, 3 or 4 and casts its result, so the log
        // context and tab parameter are read when the sender calls the lambda, not when the sender
        // is built.
        1 -> HomeRecommendLogSenderImp(
            { HomeRecommendSupplier(fragment, 2).invoke() as HomeRecommendFragment2 },
            { HomeRecommendSupplier(fragment, 3).invoke() as Map<String, String>? },
            { HomeRecommendSupplier(fragment, 4).invoke() as String },
        )
        2 -> fragment
        // Read from the view model's current UI state at call time; the lambda above casts this to
        // a nullable map.
        3 -> fragment.homeViewModel.uiState.value.logContext
        4 -> fragment.homeViewModel.getGender().tsTabParam
        5 -> {
            fragment.showSnackBarForFragment(fragment.getString(R.string.error_default_message))
            // Unit is returned so that invoke always returns a non-null value for kinds that only
            // cause a side effect.
            Unit
        }
        else -> {
            // If the fragment has no activity, or its activity is not LineMangaMainActivity, the
            // `?.` call skips the tab transition and Unit is still returned.
            fragment.appProvider
            (fragment.activity as? LineMangaMainActivity)?.onTabTransitionStart()
            Unit
        }
    }
}
