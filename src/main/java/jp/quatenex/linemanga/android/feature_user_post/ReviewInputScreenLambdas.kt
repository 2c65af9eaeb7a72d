package jp.quatenex.linemanga.android.feature_user_post

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

val placeholderTextLambda: @Composable (() -> Unit) = {
    LMText(
        text = stringResource(id = R.string.review_placeholder),
        color = MangaText_02,
        fontSize = dimensionResource(R.dimen.review_input_edit_text_size).dpToSp()
    )
}

/**
 * enabled is fixed true and every callback is a no-op, so the header shows its submittable state
 * but clicks do nothing.
 */
val inputScreenLambda: @Composable (() -> Unit) = {
    ReviewInputHeader(
        enabled = true,
        onHeaderClick = {},
        onClickCancel = {},
        onDone = {}
    )
}

/**
 * Surface supplies the theme's background and content color, which the bare header lambda would
 * render without.
 */
val surfaceInputScreenLambda: @Composable (() -> Unit) = {
    Surface {
        inputScreenLambda()
    }
}

/**
 * Fixed sample state with a zero rating that cannot be posted; all callbacks ignore their input.
 */
val reviewTextLambda: @Composable (() -> Unit) = {
    ReviewInputContent(
        rating = 0f,
        reviewBody = "よかったです",
        canPostReview = false,
        onRatingChange = {},
        onClickCancel = {},
        onPost = {},
        onReviewBodyChange = {}
    )
}

val surfaceReviewTextLambda: @Composable (() -> Unit) = {
    Surface {
        reviewTextLambda()
    }
}
