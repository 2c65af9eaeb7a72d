/*
 * Opens the offer wall from the header button of the home recommend tab and logs the click. Type 0
 * is the entry point: it takes the fragment's binding through useBinding and hands it to a type 1
 * instance. That instance reads the balloon text, opens the offer wall and sends the click to both
 * analytics loggers.
 */
package app.callbacks3

import app.dispatch2.ActionFunction
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBinding
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding

class HomeOfferWallAction(val fragment: HomeRecommendTabFragment, val type: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (type) {
        0 -> {
            // Type 0 never reads its own arg; only the fragment's binding is used.
            fragment.binding.useBinding { HomeOfferWallAction(fragment, 1).invoke(this) }
            Unit
        }
        else -> {
            val binding = arg as HomeRecommendTabFragmentBinding
            val text = binding.headerBinding.owButtonBalloon.text
            // Falls back to the default balloon text when the header shows none
            val balloonText = if (text != null && text.length != 0) binding.headerBinding.owButtonBalloon.text.toString() else fragment.requireContext().getString(R.string.offer_wall_button_balloon_default_text)
            val homeFragment = fragment.getHomeRecommendFragment()
            // Without the parent home recommend fragment, nothing is opened or logged.
            if (homeFragment != null) {
                val viewModel = homeFragment.homeRecommendViewModel
                // The campaign flag picks the HOME_CP offer wall type over HOME, and the same flag
                // is logged as is_campaign_enabled below.
                if (viewModel.isCampaignEnabled) {
                    RewardState.openOfferWall(homeFragment.requireActivity(), RewardState.OfferWallType.HOME_CP, null)
                } else {
                    RewardState.openOfferWall(homeFragment.requireActivity(), RewardState.OfferWallType.HOME, null)
                }
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "home")
                builder.putValue("menu", "header")
                builder.putValue("click_target", "offer_wall")
                builder.putValue("balloon_text", balloonText)
                builder.putValue("is_campaign_enabled", homeFragment.homeRecommendViewModel.isCampaignEnabled.toString())
                LineAnalyticsUtil.logClick(builder.params)
                // ActionFunction type 20 is given the same balloon text and home fragment inside
                // the Webtoon click lambda.
                WebtoonAnalytics.logClick("home", "header", "offer_wall", { ActionFunction(20, balloonText, homeFragment).invoke(this) })
            }
            Unit
        }
    }
}
