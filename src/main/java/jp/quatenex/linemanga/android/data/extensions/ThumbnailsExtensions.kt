/*
 * Returns the receiver, or a Thumbnails with all seven arguments null when the receiver is null.
 */
package jp.quatenex.linemanga.android.data.extensions

import jp.quatenex.linemanga.android.data.Thumbnails

fun Thumbnails?.getOrEmpty(): Thumbnails = this ?: Thumbnails(
        null, null, null, null, null, null, null
)
