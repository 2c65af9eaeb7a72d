/*
 * Pairs each add-to-bookshelf button state with its label resource and whether taps should act.
 * ADDED and DOWNLOADING are the only non-clickable states.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.add.data

import androidx.annotation.StringRes

import jp.quatenex.linemanga.android.R

enum class AddToBookshelfButtonStatus(
    @StringRes val labelResId: Int,
    val clickable: Boolean
) {
    ADD(R.string.go_to_add_book, clickable = true),
    ADDED(R.string.added, clickable = false),
    DOWNLOAD(R.string.download, clickable = true),
    DOWNLOADING(R.string.downloading, clickable = false),
    READ(R.string.read, clickable = true)
    ;
}
