/*
 * A closed set of post events: book or review comment deleted, delete failed, deletion
 * confirmation requested, and post loading failed.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.MyComment

sealed interface MyPostEvent {

    data class BookCommentDeleted
    /**
     * Internal constructors keep creation inside this module, while other modules can still read
     * and match events.
     */
    internal constructor(
        val entityId: String?,
    ) : MyPostEvent

    data class ReviewCommentDeleted
    internal constructor(
        val entityId: String?,
    ) : MyPostEvent

    object DeleteFailed : MyPostEvent

    data class OpenDeleteConfirmDialog
    internal constructor(
        val comment: MyComment,
    ) : MyPostEvent

    data class LoadPostFailed
    internal constructor(
        val error: Throwable,
    ) : MyPostEvent
}
