/*
 * Provides Compose lambdas for review input. One is a placeholder text drawn in placeholderColor.
 * The others are sample header and content views, each also wrapped in a Surface.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.colors.placeholderColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

/**
 * ReviewInputScreen で使う Composable ラムダ
 */
object ComposableSingletonsReviewInputScreenKt {
    /**
     * It uses the same size dimen as the review edit text, so the placeholder and typed text
     * match.
     */
    @JvmField
    val placeholderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.review_placeholder),
            color = placeholderColor(),
            fontSize = dimensionResource(R.dimen.review_input_edit_text_size).toSp()
        )
    }

    /**
     * The sample header gets a true flag and three no-op callbacks.
     */
    @JvmField
    val reviewLambda: @Composable () -> Unit = {
        ReviewInputHeader(true, {}, {}, {})
    }

    @JvmField
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = reviewLambda)
    }

    /**
     * The sample content gets 0.0f, an empty string, false and four no-op callbacks.
     */
    @JvmField
    val inputLambda: @Composable () -> Unit = {
        ReviewInputContent(0.0f, "", false, {}, {}, {}, {})
    }

    @JvmField
    val surfaceInputLambda: @Composable () -> Unit = {
        Surface(content = inputLambda)
    }
}
