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
     * Fixed sample state: an empty key visual URL, no stickers yet and more to load; every
     * callback is a no-op.
     */
    @JvmField
    val stickerSearchLambda: @Composable () -> Unit = {
        StickerListContent(
            keyVisualUrl = "",
            missionStickers = null,
            hasNext = true,
            highlighted = false,
            onRetry = {},
            onTapItem = {},
            onBannerLoaded = {},
            onBackButtonClick = {},
        )
    }

    /**
     * Wrapping in a Surface supplies the Material background and content color.
     */
    @JvmField
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = stickerSearchLambda)
    }
}
