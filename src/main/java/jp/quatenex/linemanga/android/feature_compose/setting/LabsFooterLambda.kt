/*
 * Renders the final item of the labs section: an annotation text followed by an empty 88 dp strip.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor

/**
 * The description goes through the shared annotation view so it matches other menu notes. The
 * spacer spans the item's full available width at a fixed height, and its color is read from
 * backgroundColor() whenever it composes.
 */
val LabsFooterView: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionAnnotationView(stringResource(R.string.labs_footer_description))

    // Bottom spacer filled with the background color
    Box(
        modifier = Modifier
            .background(backgroundColor())
            .height(88.dp)
            .fillMaxWidth()
    )
}
