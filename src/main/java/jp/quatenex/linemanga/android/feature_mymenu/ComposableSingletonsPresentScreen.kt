/*
 * Top-level composable lambdas that place present content inside Material Surface containers. Each
 * is created once, so the same instance can be passed as a content slot.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01

/**
 * Fills the Surface with MangaBg_01 and lays PresentScreenLambda2 on top.
 */
val surfaceWrapperLambda: @Composable () -> Unit = {
    Surface(color = MangaBg_01, content = PresentScreenLambda2)
}

val presentContentLambda: @Composable () -> Unit = {
    PresentContent()
}

val surfaceContentLambda: @Composable () -> Unit = {
    Surface(content = presentContentLambda)
}

/**
 * Renders one PresentItem from fixed placeholder fields, with empty strings and zeros everywhere
 * but the title.
 */
val presentPreviewLambda: @Composable () -> Unit = {
    // Sample data for the item preview
    val present = Present("", 0L, "", 0, "", 0, "Example Present", "", 0, 0, false)
    PresentItem(present, remember { {} })
}

val surfacePreviewLambda: @Composable () -> Unit = {
    Surface(content = presentPreviewLambda)
}
