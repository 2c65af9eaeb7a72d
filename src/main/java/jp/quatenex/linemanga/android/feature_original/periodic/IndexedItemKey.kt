/*
 * Builds an index-to-key lookup from keyOf; a null key throws.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import app.ui.keys.ItemKeyFunction

private fun <T> indexedItemKey(keyOf: ItemKeyFunction, items: List<T>): (Int) -> Any = { index ->
    keyOf(index, items[index])!!
}
