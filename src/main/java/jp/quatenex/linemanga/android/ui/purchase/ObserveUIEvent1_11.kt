/*
 * On purchase completion, shows the purchase-completed toast. It then sets the activity result to
 * RESULT_OK, with the fragment's productId under the "product_id" extra.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.app.Activity
import android.content.Intent
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.extensions.showToast
import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_11(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.ShowToastPurchaseCompleted, Unit> {
    override fun invoke(event: UiEvent.ShowToastPurchaseCompleted) {
        fragment.activity?.showToast(fragment.getString(R.string.purchase_completed))
        // Both steps are skipped if the fragment has no activity. The caller receives the result
        // only after the activity finishes.
        fragment.activity?.let {
            it.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("product_id", fragment.productId)
            })
        }
    }
}
