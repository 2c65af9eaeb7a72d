/*
 * Gives each CompletionSorting a fixed log string, and the exhaustive when means any new entry
 * needs a case here.
 */
@file:JvmName("CompletionSortingKt")

package jp.quatenex.linemanga.android.data.draverio

fun CompletionSorting.sortLogString(): String =
    when (this) {
        CompletionSorting.ALL -> "all"
        CompletionSorting.MALE -> "male"
        CompletionSorting.FEMALE -> "female"
        CompletionSorting.RECENT -> "recent_complete"
    }
