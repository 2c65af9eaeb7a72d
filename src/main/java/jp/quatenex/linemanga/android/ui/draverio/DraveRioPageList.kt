/*
 * Holds one loaded page: the sorting header, its toon items, and whether there is a next page and
 * which one it is.
 */
package jp.quatenex.linemanga.android.ui.draverio

/**
 * API周期情報によるリスト構造
 */
data class DraveRioPageList(
    val hasNext: Boolean,
    val nextPage: Int,
    val sorting: DraveRioItem.DraveRioSorting,
    val toonList: List<DraveRioItem.DraveRioToon>,
) {
    init {
        toonList.size
    }
}
