/*
 * On a long press while edit mode is on, shows the purchased_bookshelf_drag_and_drop_only_all
 * message as a snackbar; outside edit mode it does nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

internal class DragAndDropOnlyAllAction(
    private val receiver: BookshelfFragment2
) : () -> Unit {

    override fun invoke() {
        if (receiver.getBookshelfViewModel().uiState.value.isEditMode) {
            receiver.apply {
                showSnackBarForFragment(getString(R.string.purchased_bookshelf_drag_and_drop_only_all))
            }
        }
    }
}
