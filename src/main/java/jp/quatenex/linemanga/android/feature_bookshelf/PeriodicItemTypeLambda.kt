/*
 * Content-type lambda that returns null for every index, so all rows share one content type.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * LazyColumn用の型取得ラムダクラス。
 */
internal class PeriodicItemTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
