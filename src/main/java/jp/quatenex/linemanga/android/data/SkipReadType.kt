/*
 * Two skip states, each paired with a numeric id, 0 or 1.
 */
package jp.quatenex.linemanga.android.data

enum class SkipReadType(val id: Int) {
    NOT_SKIP(0),
    SKIP(1)
}
