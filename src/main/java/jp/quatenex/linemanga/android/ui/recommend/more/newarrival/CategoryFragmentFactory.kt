/*
 * Builds a NewArrivalListFragment for one category, passing the category as a Parcelable under the
 * "category" key of the new fragment's arguments bundle.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory

internal object CategoryFragmentFactory : (NewArrivalCategory) -> Fragment {
    override fun invoke(category: NewArrivalCategory): Fragment {
        return NewArrivalListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("category", category)
            }
        }
    }
}
