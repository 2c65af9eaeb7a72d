/*
 * Pairs each comment kind with a fixed integer id: REVIEW 0, COMMENT 1.
 */
package jp.quatenex.linemanga.android.data

enum class CommentType(val id: Int) {
    REVIEW(0),
    COMMENT(1)
}
