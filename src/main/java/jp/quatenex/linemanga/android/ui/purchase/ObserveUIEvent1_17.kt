/*
 * Closes the progress dialog, then calls showFinishActivityDialog with the no-purchasable-book
 * message and the close label as string resource ids.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.R
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_17(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ShowNoPurchasableBookDialog, Unit> {
    override fun invoke(event: UiEvent.ShowNoPurchasableBookDialog) {
        fragment.dismissProgressDialog()
        fragment.showFinishActivityDialog(
            R.string.bulk_purchase_popup_no_purchasable_book,
            R.string.lm_close
        )
    }

}
