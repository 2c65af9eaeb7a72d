/*
 * Draws one row for a bookshelf backup: the backup's time, formatted as a date, above its device
 * name, with a divider after the row. A click first sets the shared state to false. It then starts
 * a coroutine in the given scope that waits 300 ms before passing this backup to onSelect. The
 * state, scope and callback come unchanged from the list that hosts these rows, so every row
 * writes the same flag and reports through the same callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.backupItemBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.secondaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

@Composable
fun LazyItemScope.BackupDialogItem(
    backup: BookshelfBackup,
    state: MutableState<Boolean>,
    scope: CoroutineScope,
    onSelect: (BookshelfBackup) -> Unit
) {
    Column(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .background(backupItemBackground)
            .debouncingOnClick(
                {
                    // Close the dialog, then report the chosen backup after a short delay
                    state.value = false
                    // The delayed call runs in the caller's scope, so if that scope is cancelled
                    // within the 300 ms, onSelect is never called.
                    scope.launch {
                        delay(300L)
                        onSelect.invoke(backup)
                    }
                },
                true
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // backup.time is taken as seconds and multiplied by 1000 because Date expects
        // milliseconds; for example, 90 becomes 90000 ms.
        val text = DateFormatUtils.formatYMDHM(LocalContext.current, Date(backup.time * 1000))
        LMText(
            text = text,
            color = primaryTextColor,
            fontSize = 14.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // A 1 dp gap keeps the bold date line from touching the device-name line within the 60 dp
        // row.
        Spacer(modifier = Modifier.height(1.dp))
        LMText(
            text = backup.deviceName,
            color = secondaryTextColor,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Center
        )
    }
    // The divider sits outside the Column but inside the same lazy item, so it falls below every
    // backup row, the last one included.
    MangaDivider()
}
