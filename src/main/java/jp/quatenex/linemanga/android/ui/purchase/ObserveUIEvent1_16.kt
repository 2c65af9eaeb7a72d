/*
 * Shows an error toast and then finishes the activity. requireContext throws if the fragment is
 * not attached.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.utils.Utils
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_16(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ErrorGetNoPurchasableBooks, Unit> {
    override fun invoke(event: UiEvent.ErrorGetNoPurchasableBooks) {
        Utils.showErrorToast(fragment.requireContext())
        fragment.activity?.finish()
    }

}
