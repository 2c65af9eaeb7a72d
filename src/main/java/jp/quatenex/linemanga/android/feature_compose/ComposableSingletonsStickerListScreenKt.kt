package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * StickerListScreen で使う Composable ラムダ
 */
object ComposableSingletonsStickerListScreenKt {
    // フッタータブの高さ分の余白
    @JvmField
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
    }

    /**
     * The fixed arguments are an empty string and true, with a single no-op callback.
     */
    @JvmField
    val stickerSearchLambda: @Composable () -> Unit = {
        StickerListContent("", true, {})
    }

    /**
     * Wrapping in a Surface supplies the Material background and content color.
     */
    @JvmField
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = stickerSearchLambda)
    }
}
