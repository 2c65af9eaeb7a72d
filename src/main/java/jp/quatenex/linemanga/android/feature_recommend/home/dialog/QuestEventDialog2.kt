/*
 * Shows a full-width dialog that holds a view built by a MultiActionCallback, and reports URL open
 * failures. A remembered shown flag keeps the dialog visible, and a dismiss request clears it and
 * calls onDismiss. The view factory is remembered against the URL and all four callbacks, so a new
 * one is built only when one of them changes. reportOpenUrlFailure logs an error entry and then
 * runs the failure and close callbacks.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.MultiActionCallback
import android.content.Context
import android.view.View
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.R

@Composable
fun QuestEventDialog2(
    modifier: Modifier,
    url: String,
    onDismiss: () -> Unit,
    openScheme: (url: String) -> Unit,
    showDefaultErrorMessageSnackBar: () -> Unit,
    disableTabBarShortTime: () -> Unit
) {
    // Nothing here sets this back to true, so after dismissal the dialog stays gone across
    // recompositions.
    val shown = remember { mutableStateOf(true) }

    if (shown.value) {
        // Back press dismisses, but outside taps do not. The platform default width is turned off
        // so that fillMaxWidth below can widen the content.
        Dialog(
            onDismissRequest = remember(onDismiss) { { shown.value = false; onDismiss() } },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            AndroidView(
                factory = remember(
                    url,
                    onDismiss,
                    openScheme,
                    showDefaultErrorMessageSnackBar,
                    disableTabBarShortTime
                ) {
                    // The callbacks are passed through unchanged except openScheme, which is
                    // wrapped because the callback supplies an untyped value that is cast to
                    // String.
                    val callback = MultiActionCallback(
                        url,
                        onDismiss,
                        { openScheme(it as String) },
                        showDefaultErrorMessageSnackBar,
                        disableTabBarShortTime
                    )
                    // Case 1 builds the quest web view for the given context.
                    val factory: (Context) -> View = { context -> callback.invoke(context) as View }
                    factory
                },
                // The passed modifier is not applied; the content always starts from a plain Modifier.
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))
            )
        }
    }
}

/**
 * Logs at ERROR level with a fixed code, the URL and the message, then calls onFailure before
 * onClose.
 */
fun reportOpenUrlFailure(url: String?, message: String?, onFailure: () -> Unit, onClose: () -> Unit) {
    NeloUtil.logWithLevel(
        NeloUtil.NeloDebugLevel.ERROR,
        "3001_0003",
        "Failed to open url : $url message : $message"
    )
    onFailure()
    onClose()
}
