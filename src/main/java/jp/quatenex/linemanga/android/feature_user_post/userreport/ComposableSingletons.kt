/*
 * Keeps composable lambdas as properties of singleton objects, so each lambda is created once and
 * the same instance is reused. surfaceLambda wraps a sample report form in a Material Surface. The
 * form passes fixed texts, an empty reason list and no-op callbacks to UserReportView.
 * inputContentLambda draws the input prompt label, and sendButtonLambda draws the bold caption of
 * the send button. Both take their sizes from dimension resources.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

internal object ComposableSingletons {

    object UserReportScreenLambdas {
        /**
         * reportFormLambda is read when this lambda runs, not when the object is initialised.
         * Because of that, its later declaration in the object does not leave it unset here.
         */
        val surfaceLambda: @Composable () -> Unit = {
            Surface(
                content = reportFormLambda
            )
        }

        // Sample report form with fixed values and no-op callbacks.
        val reportFormLambda: @Composable () -> Unit = {
            UserReportView(
                reportType = UserReportType.COMMENT,
                isReasonListOpen = false,
                targetCommentBody = "comment",
                reasonInputBody = "reason",
                reasonInputCount = 6,
                reasons = emptyList(),
                selectedReason = null,
                isCommentRequired = true,
                canReport = true,
                onReasonSelectClick = {},
                onReasonItemClick = {},
                onReasonInputBodyUpdate = {},
                onReportButtonClick = {},
                onBackButtonClick = {}
            )
        }

        val inputContentLambda = @Composable {
            // dimensionResource gives a Dp, so .value yields the raw dp number, which dpToSp turns
            // into the sp unit that LMText expects for font size and line height. The label fills
            // the full width.
            LMText(
                text = stringResource(id = R.string.input_contents),
                modifier = Modifier.fillMaxWidth(),
                color = mangaText_04,
                fontSize = dimensionResource(R.dimen.user_report_report_view_font_size).value.dpToSp(),
                lineHeight = dimensionResource(R.dimen.user_report_report_view_line_height).value.dpToSp()
            )
        }

        /**
         * The RowScope receiver lets this lambda serve as a row-shaped content slot, the form
         * Material buttons use for their content. It draws only the caption text.
         */
        val sendButtonLambda: @Composable RowScope.() -> Unit = {
            LMText(
                text = stringResource(id = R.string.send_user_report),
                color = mangaText_01,
                fontSize = dimensionResource(R.dimen.user_report_report_button_font_size).value.dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }
    }

}
