/*
 * Enumerates the ways a book can be read, with NONE as a separate constant.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class HowToRead {
    FREE, // 無料
    CHARGE, // チャージ
    GIFT, // ギフト
    ZERO_PASS,
    CM,
    CHARGE_BOOST,
    ADVANCE_VIDEO_REWARD,
    NONE,
}
