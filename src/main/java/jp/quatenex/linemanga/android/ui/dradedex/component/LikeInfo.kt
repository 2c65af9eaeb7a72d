/*
 * Holds an author's like count, whether liking is allowed and whether it is liked. Equality and
 * hashing use all three fields. The no-arg constructor gives zero likes, enabled and not liked.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

class LikeInfo(
    val likeCount: Int,
    val isLikeEnabled: Boolean,
    val isLiked: Boolean) : AuthorComponentInfo {
    constructor() : this(likeCount = 0, isLikeEnabled = true, isLiked = false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeInfo) return false
        if (isLikeEnabled != other.isLikeEnabled) return false
        if (isLiked != other.isLiked) return false
        return likeCount == other.likeCount
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        var result = isLikeEnabled.hashCode()
        result = result * 31 + isLiked.hashCode()
        return result * 31 + likeCount.hashCode()
    }

    override fun toString(): String =
        "LikeInfo(isLikeEnabled=$isLikeEnabled, isLiked=$isLiked, likeCount=$likeCount)"
}
