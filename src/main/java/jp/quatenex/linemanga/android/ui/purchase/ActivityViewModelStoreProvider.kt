/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * has no activity.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
