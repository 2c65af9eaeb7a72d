/*
 * Wraps a BookDTO in a class that Compose is told is immutable.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable

@Immutable
data class BookDTOWrapper(
    val bookDTO: BookDTO,
)
