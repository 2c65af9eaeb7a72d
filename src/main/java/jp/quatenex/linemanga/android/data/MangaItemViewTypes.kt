/*
 * Integer view-type constants spaced 100 apart, distinguishing the kinds of manga item views.
 */
package jp.quatenex.linemanga.android.data

object MangaItemViewTypes {
	const val NORMAL = 0
	const val HEADER = 100
	const val FOOTER = 200
	const val LAP = 300
	const val END_GUIDE = 400
}
