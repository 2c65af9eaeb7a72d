/*
 * Lists backups in a full-width lazy column, one row per entry in list order, then a single cancel
 * row last. All rows share one state flag. An empty list shows only the cancel row.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.CoroutineScope

@Composable
fun BackupDialogList(
    list: List<BookshelfBackup>,
    state: MutableState<Boolean>,
    scope: CoroutineScope,
    onSelect: (BookshelfBackup) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        items(list) { backup ->
            BackupDialogItem(backup, state, scope, onSelect)
        }
        // Added after items, so the cancel row always comes last.
        item {
            BackupCancelItem(state)
        }
    }
}
