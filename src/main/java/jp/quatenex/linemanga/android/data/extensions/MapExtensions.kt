/*
 * Merges nullable maps; a null side yields the other, right-hand keys win.
 */
package jp.quatenex.linemanga.android.data.extensions

import kotlin.collections.plus as mapPlus

internal object MapExtensions {
    infix fun <K, V> Map<K, V>?.plus(other: Map<K, V>?): Map<K, V>? {
        if (this == null) return other
        if (other == null) return this
        return this.mapPlus(other)
    }
}
