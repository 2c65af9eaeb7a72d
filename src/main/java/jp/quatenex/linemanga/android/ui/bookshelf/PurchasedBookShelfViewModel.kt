/*
 * Edit-mode state exposed as LiveData, with setters and selection clearing for purchased
 * bookshelf.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.lifecycle.LiveData

interface PurchasedBookShelfViewModel {

    fun editModeData(): LiveData<Boolean>
    fun setEditMode(editMode: Boolean)
    fun clearSelection()
}
