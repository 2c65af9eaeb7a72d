/*
 * Interface that pairs a menu string resource id with a parameter and an impression value.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

interface Ordering {
    val menuNameResId: Int
    val param: String
    val impression: String
}
