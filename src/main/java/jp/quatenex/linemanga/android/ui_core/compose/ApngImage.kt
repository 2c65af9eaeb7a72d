/*
 * Shows an ApngImageView in Compose. AndroidView builds the view once through its Context
 * constructor, and the ApngConfigurer built from repeat and the raw resource id is applied on each
 * update.
 */
package jp.quatenex.linemanga.android.ui_core.compose

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView
import app.ui.apng.ApngConfigurer

@Composable
fun ApngImage(modifier: Modifier, @RawRes resId: Int, repeat: Boolean = false) {
    AndroidView(
        factory = ::ApngImageView,
        modifier = modifier,
        update = ApngConfigurer(repeat, resId)
    )
}
