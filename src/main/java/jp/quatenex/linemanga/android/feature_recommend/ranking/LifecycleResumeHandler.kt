/*
 * Calls the view model's refreshOrInitIfNeeded each time this lifecycle callback receives
 * ON_RESUME; every other event does nothing.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.lifecycle.Lifecycle

class LifecycleResumeHandler(private val viewModel: RankingListViewModel) :
    (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.refreshOrInitIfNeeded()
            }
            else -> {}
        }
    }
}
