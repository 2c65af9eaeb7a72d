/*
 * Callable that asks the fragment's view model for the next page, using the fragment's current
 * gender.
 */
package jp.quatenex.linemanga.android.ui.ranking

internal class FetchMoreAction(val fragment: RankingListFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.fetchMore(fragment.gender)
    }
}
