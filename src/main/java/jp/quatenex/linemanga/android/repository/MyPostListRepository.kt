/*
 * Declares how a user's posted comments are loaded page by page and deleted. DeleteResult reports
 * which kind of comment was removed and its entity id.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.MyPostList
import kotlinx.coroutines.flow.Flow

interface MyPostListRepository {

    /**
     * Equality compares only status and entityId, so two results with the same values match.
     */
    class DeleteResult(val status:DeleteStatus, val entityId:String?){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeleteResult) return false
            if (status != other.status) return false
            if (entityId != other.entityId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // A null entityId hashes as 0, which keeps equal results with null ids hashing alike.
            result = 31 * result + (entityId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DeleteResult(status=$status, entityId=$entityId)"
        }


    }
    /**
     * Tells callers whether a book comment or a review comment was removed.
     */
    enum class DeleteStatus{
        BookCommentDeleted,
        ReviewCommentDeleted
    }

    fun getComments(page: Int): Flow<MyPostList>

    /** Emits null when the comment has nothing to delete. */
    fun deleteComment(comment: MyComment): Flow<DeleteResult?>

}
