/*
 * Picks the message for the empty-list text from the fragment's category type and a nullable flag.
 * The fragment passes its view model's hasMore value as that flag each time the value changes, so
 * the text is set again on every update.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.newarrival.NewArrivalCategoryType
import jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalListFragmentBinding

class EmptyTextBinder internal constructor(
    private val fragment: NewArrivalListFragment,
    private val hasNewArrival: Boolean?
) : (HomeRecommendNewArrivalListFragmentBinding) -> Unit {

    override fun invoke(binding: HomeRecommendNewArrivalListFragmentBinding) {
        binding.textEmpty.setText(
            if (fragment.category.type == NewArrivalCategoryType.SUBSCRIPTION) {
                // Only an explicit true picks the new-arrival variant: false and null both fall
                // through to the plain subscription message, and non-subscription categories
                // ignore the flag.
                if (hasNewArrival == true) {
                    R.string.subscription_new_arrival_not_found
                } else {
                    R.string.subscription_not_found
                }
            } else {
                R.string.new_arrival_not_found
            }
        )
    }
}
