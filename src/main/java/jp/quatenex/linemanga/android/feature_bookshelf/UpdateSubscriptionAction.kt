/*
 * A callable object that forwards a read product to the view model's updateSubscription; calling
 * it and calling updateSubscription do the same thing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

internal class UpdateSubscriptionAction(
    private val receiver: ReadHistoryViewModel,
) : ((ReadProduct) -> Unit) {
    fun updateSubscription(item: ReadProduct) {
        receiver.updateSubscription(item)
    }

    override fun invoke(p1: ReadProduct) {
        updateSubscription(p1)
    }
}
