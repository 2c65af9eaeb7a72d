package jp.quatenex.linemanga.android.ui.bookshelf.data

/**
 * APIからの取得ステータスを有する[List]
 *
 * @property page API取得のページ
 * @property hasNext 次ページの有無
 * @property list 本体のリスト
 */
data class PagingList<T>(
    var page: Int = 0,
    var hasNext: Boolean = false,
    val list: MutableList<T> = mutableListOf(),
) {
    // ページが1以下でリストが空なら空とみなす
    fun isEmpty(): Boolean = page <= 1 && list.isEmpty()
}
