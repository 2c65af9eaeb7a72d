/*
 * Declares how comments and books are reported. Each call returns a Flow of Unit, not a result
 * value.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface UserReportRepository {

    /**
     * コメントを通報
     */
    fun createCommentReport2(
        commentId: Long?,
        parentCommentId: Long?,
        commentUserId: Long?,
        typeId: Int,
        reportType: String?,
    ): Flow<Unit>

    /**
     * 作品を通報
     */
    fun createBookReport2(
        typeId: Int,
        bookId: String?,
        memo: String?,
    ): Flow<Unit>

}
