/*
 * Captures annotation text and renders MyMenuSectionAnnotationView with it each time this
 * composable lambda runs.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

internal class MyMenuSectionAnnotationViewComposable(
    private val text: String,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        MyMenuSectionAnnotationView(text)
    }
}
