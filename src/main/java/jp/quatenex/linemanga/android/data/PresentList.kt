/*
 * A batch of presents; hasNext tells whether more can be fetched.
 */
package jp.quatenex.linemanga.android.data

data class PresentList(val list: List<Present>, val hasNext: Boolean)
