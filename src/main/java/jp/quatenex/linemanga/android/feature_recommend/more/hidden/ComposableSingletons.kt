/*
 * Holds composable lambdas as vals of nested objects, so each lambda is built once when its object
 * initializes and the same instance is passed on every recomposition. Each preview val wraps a
 * matching content lambda in a Surface. The two item previews differ only in passing a hex color
 * string or null for the color argument. The HiddenRecommendScreenKt lambdas draw nothing.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

object ComposableSingletons {
    object HiddenRecommendListScreenKt {
        /**
         * Label of the button that shows a hidden item again.
         */
        val showItemButtonContent: @Composable RowScope.() -> Unit = {
            LMText(
                text = stringResource(R.string.show_item),
                fontSize = dpToSp(12.dp),
                color = MangaText_01,
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * Empty hidden list for previews.
         */
        val listPreviewContent: @Composable () -> Unit = {
            HiddenRecommendListContent(
                rememberLazyListState(),
                emptyList(),
                false,
                { _, _ -> },
                {},
                { _, _ -> }
            )
        }

        /**
         * Passes the listPreviewContent reference as the Surface content, so the preview reuses
         * that single lambda rather than building a new one.
         */
        val listPreview: @Composable () -> Unit = {
            Surface(content = listPreviewContent)
        }

        /**
         * Single item with a background color for previews.
         */
        val coloredItemPreviewContent: @Composable () -> Unit = {
            recommendItemRow("タイトル", "作者名", null, true, "#ffffff", false, {})
        }

        /**
         * Same Surface wrapping as listPreview, applied to the item that receives the "#ffffff"
         * color string.
         */
        val coloredItemPreview: @Composable () -> Unit = {
            Surface(content = coloredItemPreviewContent)
        }

        /**
         * Single item without a background color for previews.
         */
        val itemPreviewContent: @Composable () -> Unit = {
            recommendItemRow("タイトル", "作者名", null, true, null, false, {})
        }

        val itemPreview: @Composable () -> Unit = {
            Surface(content = itemPreviewContent)
        }
    }

    object HiddenRecommendScreenKt {
        /**
         * Ignores the list it receives and emits nothing, acting as a no-op slot for list content.
         */
        val noListContent: @Composable (List<*>) -> Unit = {}

        val noContent: @Composable () -> Unit = {}
    }
}
