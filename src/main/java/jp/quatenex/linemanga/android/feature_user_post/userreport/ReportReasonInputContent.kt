/*
 * Places caller-supplied composable content inside a box stretched to the full available width,
 * adding no other layout or styling.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ReportReasonInputContent(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        content()
    }
}
