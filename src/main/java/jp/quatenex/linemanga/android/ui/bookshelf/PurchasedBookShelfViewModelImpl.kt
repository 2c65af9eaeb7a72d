/*
 * Holds one boolean edit-mode flag in LiveData. Both writes run in coroutines launched on
 * viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Edit mode starts off and is exposed read-only through editModeData; clearSelection toggles it.
 */
class PurchasedBookShelfViewModelImpl : ViewModel(), PurchasedBookShelfViewModel {

    @JvmField
    val editMode = MutableLiveData(false)

    override fun setEditMode(enabled: Boolean) {
        viewModelScope.launch {
            editMode.value = enabled
        }
    }

    override fun clearSelection() {
        viewModelScope.launch {
            // A null value counts as false, so toggling it yields true.
            editMode.value = !((editMode.value ?: false))
        }
    }

    override fun editModeData(): LiveData<Boolean> = editMode
}
