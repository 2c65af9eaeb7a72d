/*
 * Events the post list view model sends once to the fragment: a failed load, a deleted comment or
 * review, or a failed delete.
 */
package jp.quatenex.linemanga.android.ui.mypost

sealed interface MyPostEvent {
    data class LoadPostFailed(val error: Throwable) : MyPostEvent

    data class BookCommentDeleted(val entityId: String?) : MyPostEvent

    data class ReviewCommentDeleted(val entityId: String?) : MyPostEvent

    object DeleteFailed : MyPostEvent
}
