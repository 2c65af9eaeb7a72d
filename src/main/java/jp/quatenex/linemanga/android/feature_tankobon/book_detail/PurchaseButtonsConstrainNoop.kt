/*
 * A constraint block that applies no constraints, for use wherever a ConstrainScope lambda is
 * required.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

internal object PurchaseButtonsConstrainNoop : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // No constraints are applied
    }
}
