/*
 * Acts as a function from a ReviewListViewModelFactory to a created review list, passing the book
 * id held in the view model's UI state and the event's target. The kind only decides which event
 * subtype the event is cast to, since every branch makes the same create call.
 */
package app.review.actions

import jp.quatenex.linemanga.android.feature_user_post.review.ReviewEvent
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModelFactory
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2

/** Builds a review list with the current book id and the target of [event]; [kind] selects the event type. */
class ReviewFactoryLambda(
    private val event: ReviewEvent,
    private val model: ReviewViewModel2,
    private val kind: Int,
) : (ReviewListViewModelFactory) -> Any? {
    /**
     * The kind must match the event's runtime subtype, otherwise the cast throws
     * ClassCastException. The book id is read when invoked, not when the object is built.
     */
    override fun invoke(factory: ReviewListViewModelFactory): Any? = when (kind) {
        0 -> {
            val ev = event as ReviewEvent.ScrollToTop
            factory.create(model.mutableUiState.value.bookId, ev.target)
        }
        1 -> {
            val ev = event as ReviewEvent.ForceRefresh
            factory.create(model.mutableUiState.value.bookId, ev.target)
        }
        else -> {
            val ev = event as ReviewEvent.ApplyToggledIine
            factory.create(model.mutableUiState.value.bookId, ev.target)
        }
    }
}
