/*
 * Supplies a semantics block that registers the layout's Measurer as its design info provider, so
 * tooling can query layout information.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class PurchasedBooksHeaderSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) =
        receiver.setDesignInfoProvider(measurer)
}
