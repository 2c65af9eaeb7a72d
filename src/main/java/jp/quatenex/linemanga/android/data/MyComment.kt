/*
 * Models one of the user's own comment posts as Gson maps it from JSON, with defaults on every
 * top-level field so missing keys give zero, false or null. It acts as a DiffItem matched on its
 * three comment ids, and exposes the seconds-based timestamp as a Date and the valuation string as
 * a Float.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.util.Date
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class MyComment(
    @SerializedName("iine_count")
    val iineCount: Int = 0,
    @SerializedName("is_read")
    var isRead: Boolean = false,
    val valuation: String? = null,
    @SerializedName("fixed_comment_user_report_id")
    val reportId: String? = null,
    val body: String? = null,
    @SerializedName("comment_type")
    val commentType : Int = 0,
    @SerializedName("created_on")
    val createdOn: Long = 0,
    @SerializedName("book_comment_id")
    val bookCommentId: String? = null,
    @SerializedName("indies_book_comment_id")
    val indiesBookCommentId: String? = null,
    @SerializedName("webtoons_comment_id")
    val webtoonsCommentId: String? = null,
    @SerializedName("is_deleted")
    val isDeleted: Boolean = false,
    val entity: Entity? = null
) : DiffItem<MyComment> {
    /**
     * The item the post refers to, read from the "entity" key; the whole object may be null, so
     * callers must allow for its absence.
     */
    data class Entity(
        val thumbnail: String?,
        val type: Int,
        @SerializedName("is_periodic")
        val isPeriodic: Boolean,
        @SerializedName("product_id")
        val productId: String?,
        @SerializedName("product_name")
        val productName: String?,
        val name: String?,
        val id: String?,
        val title: String?,
        @SerializedName("webtoons_id")
        val webtoonsId: String?,
        val no: Int,
        @SerializedName("episode_volume")
        val episodeVolume: Int,
        val volume: Int,
        @SerializedName("is_no_image")
        val isNoImage: Boolean,
    )

    // createdOn is given in seconds
    val createdOnDate: Date
        get() = Date(createdOn * 1000)

    /**
     * Parses valuation with toFloat, so "4.5" gives 4.5f and null gives 0f, while a non-numeric
     * string throws NumberFormatException.
     */
    val ratingValue: Float
        get() = valuation?.toFloat() ?: 0f

    /**
     * True only when commentType equals the id of CommentType.COMMENT; every other value gives
     * false.
     */
    fun isComment(): Boolean {
        return CommentType.COMMENT.id == commentType
    }

    /**
     * Items match on bookCommentId, indiesBookCommentId and webtoonsCommentId together, so two
     * comments that lack all of them count as the same item.
     */
    override fun areItemsTheSame(newItem: MyComment): Boolean {
        return bookCommentId == newItem.bookCommentId &&
            indiesBookCommentId == newItem.indiesBookCommentId &&
            webtoonsCommentId == newItem.webtoonsCommentId
    }

    /**
     * Scans all CommentType ids, so any commentType the server sends outside that set gives false.
     */
    fun isValidType(): Boolean = CommentType.values().any { it.id == commentType }
}
