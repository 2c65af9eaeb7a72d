/*
 * Renders one event as a titled row plus divider; both impression and click go to callback objects
 * built from the listener and the event, which differ only in their integer argument.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.callbacks4.EventMenuClickCallback
import jp.quatenex.linemanga.android.data.EventMenu
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression

@Composable
fun EventMenuItem(listener: MyMenuListener, menu: EventMenu) {
    // Keyed on listener and menu, so both callback objects survive recomposition and are rebuilt
    // only when either input changes.
    val onImpression = remember(listener, menu) { EventMenuClickCallback(listener, menu, 0) }
    val onClick = remember(listener, menu) { EventMenuClickCallback(listener, menu, 1) }
    MyMenuSectionContentView(
        modifier = Modifier.impression(sendImp = { onImpression.invoke() }),
        title = menu.title,
        onClick = { onClick.invoke() }
    )
    MangaDivider()
}
