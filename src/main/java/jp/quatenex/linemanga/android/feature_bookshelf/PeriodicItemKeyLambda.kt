/*
 * Builds lazy-list keys from keyFunction(index, item), using the index itself whenever keyFunction
 * returns null.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.ui.keys.ItemKeyFunction

/**
 * LazyColumn用のキー生成ラムダクラス。
 */
internal class PeriodicItemKeyLambda(
    private val keyFunction: ItemKeyFunction,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyFunction.invoke(index, items[index]) ?: index
    }
}
