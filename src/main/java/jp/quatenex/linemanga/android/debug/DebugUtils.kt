/*
 * Debug helper that returns an empty list typed as List<Any>.
 */
package jp.quatenex.linemanga.android.debug

internal fun emptyList() = kotlin.collections.emptyList<Any>()
