/*
 * Draws a one-row header for an image crop screen: a cancel label at the start edge, a bold
 * one-line title centred across the full width, and a done label at the end edge. All three sit in
 * a ConstraintLayout whose height comes from a shared header dimension. Each label reports taps
 * through its own nullable callback, wrapped in debouncingOnClick. The caller decides what
 * cancelling or finishing means.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Passing null for onCancel or onDone still shows the label, but a tap on it does nothing because
 * the handler uses a safe call.
 */
@Composable
fun ImageCropHeader(
    title: String,
    onCancel: (() -> Unit)?,
    onDone: (() -> Unit)?,
) {
    ConstraintLayout(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        // The three references are in the order cancel, title, done, and each is bound once by a
        // constrainAs block below.
        val (cancel, titleRef, done) = createRefs()

        // debouncingOnClick comes before padding, so the tap area includes the side margin as well
        // as the text.
        LMText(
            text = stringResource(id = R.string.cancel),
            modifier = Modifier
                .constrainAs(cancel) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .wrapContentWidth()
                .debouncingOnClick() { onCancel?.invoke() }
                .padding(start = dimensionResource(id = R.dimen.common_side_margin)),
            color = MangaText_04,
            fontSize = dpToSp(dimensionResource(id = R.dimen.header_button_text_size)),
            textAlign = TextAlign.Center,
        )

        LMText(
            text = title,
            modifier = Modifier
                .constrainAs(titleRef) {
                    // Both ends link to the parent and the width fills those constraints. So the
                    // title spans the whole header and is centred on the bar, not between the
                    // labels. Long titles are cut to one line with an ellipsis.
                    width = Dimension.fillToConstraints

                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.header_title_text_size)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        LMText(
            text = stringResource(id = R.string.done),
            modifier = Modifier
                .constrainAs(done) {
                    // This mirrors the cancel label. It is linked to the end edge, and its
                    // end-side margin falls inside the tap area.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .wrapContentWidth()
                .debouncingOnClick() { onDone?.invoke() }
                .padding(end = dimensionResource(id = R.dimen.common_side_margin)),
            color = MangaText_14,
            fontSize = dpToSp(dimensionResource(id = R.dimen.header_button_text_size)),
            textAlign = TextAlign.Center,
        )
    }
}
