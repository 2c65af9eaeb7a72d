package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Fills the bookshelf menu list. Each section is its own lazy item, so the call order here is the
 * on-screen order, from header to help.
 */
class BookshelfMenuLazyListContent(
    private val onClose: () -> Unit,
    private val state: BookshelfMenuUiState,
    private val onSelectItem: (ItemBookshelfMenu) -> Unit,
    private val onDeleteItem: (ItemBookshelfMenuDelete) -> Unit,
    private val onEditItem: (ItemBookshelfMenuEdit) -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onBackupClick: () -> Unit,
    private val onHelpClick: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        scope.item {
            BookshelfMenuHeader(onClose)
        }

        // The search, delete, edit and settings parts all read the same state given at
        // construction.
        scope.item {
            BookshelfMenuSearchPart(
                state = state,
                onSelectItem = onSelectItem
            )
        }

        scope.item {
            BookshelfMenuDeletePart(
                state = state,
                onDeleteItem = onDeleteItem
            )
        }

        scope.item {
            BookshelfMenuEditPart(
                state = state,
                onEditItem = onEditItem
            )
        }

        scope.item {
            BookshelfMenuSettingsPart(
                state = state,
                onSettingsClick = onSettingsClick
            )
        }

        scope.item {
            BookshelfMenuBackupPart(onBackupClick)
        }

        scope.item {
            BookshelfMenuHelpPart(onHelpClick)
        }
    }
}
