package jp.quatenex.linemanga.android.ui.mypost

import jp.quatenex.linemanga.android.data.MyComment

interface MyPostListRepository {

    fun loadPage(page: Int): Any?

    fun deleteComment(item: MyComment): Any?

    data class DeleteResult(
        val status: DeleteStatus,
        val entityId: String? = null
    )

    /**
     * Says which kind of comment a delete removed.
     */
    enum class DeleteStatus {
        BookCommentDeleted,

        ReviewCommentDeleted
    }
}
