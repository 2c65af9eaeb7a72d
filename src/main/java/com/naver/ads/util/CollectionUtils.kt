/*
 * Small null-tolerant helpers: a null-or-empty list check and a filter that keeps non-null,
 * non-blank strings in argument order.
 */
package com.naver.ads.util

internal object CollectionUtils {
    fun <T> isNotEmpty(list: List<T>?): Boolean {
        return !list.isNullOrEmpty()
    }

    fun filterNonBlank(vararg args: String?): ArrayList<String> {
        val strings = arrayListOf<String>()
        args.forEach {
            if (!it.isNullOrBlank()) {
                strings.add(it)
            }
        }
        return strings
    }
}
