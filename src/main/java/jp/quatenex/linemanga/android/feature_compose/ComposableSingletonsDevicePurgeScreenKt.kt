/*
 * Supplies Compose content for the device purge screen. The first piece is a list header with a
 * bold centered title, a three-part description and a divider. The second is the logout button's
 * text. The third is a sample DevicePurgeView over three fixed LoginDevice entries, wrapped in a
 * Surface. The header takes a LazyItemScope receiver, so it is emitted as a single lazy list item.
 * Every spacing and text size is read from dimen resources.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.subTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.textColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

/**
 * DevicePurgeScreen で使う Composable ラムダ
 */
object ComposableSingletonsDevicePurgeScreenKt {
    /**
     * The same main top-margin spacer sits above the title and below the description, which frames
     * the text block evenly before the divider. The title's width is capped by a dimen, so longer
     * text wraps within it.
     */
    @JvmField
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.login_over_main_margin_top)))
        Text(
            text = stringResource(R.string.error_login_upper_limit_exceeded),
            fontSize = dimensionResource(R.dimen.login_over_title_text_size).toSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            color = textColor(),
            lineHeight = dimensionResource(R.dimen.login_over_title_text_height).toSp(),
            modifier = Modifier.width(dimensionResource(R.dimen.login_over_sub_title_width))
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.login_over_sub_title_margin_top)))
        // 説明文の2番目の部分だけ文字色を変える
        Text(
            text = buildAnnotatedString {
                // The parts are appended in order 1, 2, 3. Parts 1 and 3 take subTextColor from
                // the enclosing Text.
                append(stringResource(R.string.login_upper_limit_exceeded_description_part1))
                // withStyle pushes the SpanStyle, runs the block and then pops the style, so only
                // text appended inside the block is drawn in textColor.
                withStyle(SpanStyle(color = textColor())) {
                    // This is the only segment that overrides the base color. Swapping it with
                    // another part would move the highlight.
                    append(stringResource(R.string.login_upper_limit_exceeded_description_part2))
                }
                // It is appended after the style is popped, so it falls back to subTextColor, just
                // like part 1.
                append(stringResource(R.string.login_upper_limit_exceeded_description_part3))
            },
            color = subTextColor(),
            textAlign = TextAlign.Center,
            fontSize = dimensionResource(R.dimen.login_over_sub_title_text_size).toSp()
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.login_over_main_margin_top)))
        Divider(Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }

    /**
     * The size comes from the device list item button dimen, and unlike the title no weight is
     * set.
     */
    @JvmField
    val logoutButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.logout),
            fontSize = dimensionResource(R.dimen.device_list_item_button_text_size).toSp()
        )
    }

    // サンプルデータでの端末一覧表示
    @JvmField
    val deviceListLambda: @Composable () -> Unit = {
        DevicePurgeView(
            listOf(
                LoginDevice("token_xxxxxxxxxxx", "Pixel 10"),
                LoginDevice("token_yyyyyyyyyyy", "Pixel 5"),
                LoginDevice("token_zzzzzzzzzzz", "Pixel Z")
            ),
            {},
            {}
        )
    }

    /**
     * Reads deviceListLambda when it runs and places it inside a Material Surface.
     */
    @JvmField
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = deviceListLambda)
    }
}
