/*
 * Keeps composable lambdas as top-level values for the device purge screen. The list item stacks a
 * bold, centered limit-exceeded title, a three-part description, spacers and an inset divider.
 * There is also a button label and a sample of DevicePurgeView with three fixed devices. The
 * samples chain by passing one lambda as another's content, so devicePurgeSurfaceSample renders
 * devicePurgeViewSample inside a material Surface.
 */
package jp.quatenex.linemanga.android.feature_auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign

import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Header shown above the device list when the login limit has been exceeded.
internal val devicePurgeFooterLambda: @Composable LazyItemScope.() -> Unit = 
{
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.login_over_main_margin_top)))
    LMText(
        text = stringResource(id = R.string.error_login_upper_limit_exceeded), 
        fontSize = dimensionResource(id = R.dimen.login_over_title_text_size).dpToSp(), 
        fontWeight = FontWeight.Bold, 
        textAlign = TextAlign.Center, 
        color = mangaText_07, 
        lineHeight = dimensionResource(id = R.dimen.login_over_title_text_height).dpToSp(), 
        modifier = Modifier.width(dimensionResource(id = R.dimen.login_over_sub_title_width))
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.login_over_sub_title_margin_top)))
    LMText(
        text = buildAnnotatedString { 
            // The description is split across three string resources so that only the middle part
            // can carry its own span style.
            append(stringResource(id = R.string.login_upper_limit_exceeded_description_part1))
            // Only part2 is drawn in mangaText_07. Parts 1 and 3 have no span and take
            // mangaText_04 from the LMText color below, so the middle phrase stands out.
            withStyle(style = SpanStyle(color = mangaText_07)) { 
                append(stringResource(id = R.string.login_upper_limit_exceeded_description_part2))
            }
            append(stringResource(id = R.string.login_upper_limit_exceeded_description_part3))
        }, 
        fontSize = dimensionResource(id = R.dimen.login_over_sub_title_text_size).dpToSp(), 
        textAlign = TextAlign.Center, 
        color = mangaText_04
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.login_over_main_margin_top)))
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}
/**
 * Button label scoped to RowScope, so it can only be used as the content of a row-based slot such
 * as a button body. Its font size comes from a dimension resource converted with dpToSp.
 */
internal val logoutButtonText: @Composable RowScope.() -> Unit = 
{
    LMText(
        text = stringResource(id = R.string.logout), 
        fontSize = dimensionResource(id = R.dimen.device_list_item_button_text_size).dpToSp()
    )
}
/**
 * The sample feeds three LoginDevice values built from a token-like string and a device name.
 * Wrapping each no-op callback in remember keeps the same lambda instance across recompositions.
 */
internal val devicePurgeViewSample: @Composable () -> Unit = 
{
    DevicePurgeView(
        devices = listOf(
            LoginDevice("token_xxxxxxxxxxx", "Pixel 10"),
            LoginDevice("token_yyyyyyyyyyy", "Pixel 5"),
            LoginDevice("token_zzzzzzzzzzz", "Pixel Z"),
        ), 
        onDeviceClick = remember { {} }, 
        onBottomBtnClick = remember { {} }
    )
}
internal val devicePurgeSurfaceSample: @Composable () -> Unit = 
{
    Surface(content = devicePurgeViewSample)
}
