/*
 * Renders the login screen in Compose. LoginScreen turns the view model's state and handlers into
 * plain values and lambdas for LoginView, which places a character image above a column of login
 * actions and shows LoadingContent while loading. A width above 600dp counts as a tablet. That
 * flag sets the image and button widths and swaps which handler, and which label, goes to the
 * large button and which to the underlined text link. The privacy notice is built from a string
 * resource split on its underline tags, and only taps inside the link span reach the policy
 * handler.
 */
package jp.quatenex.linemanga.android.feature_auth

import android.content.res.Configuration
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_32
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
internal fun LoginScreen(viewModel: LoginViewModel) {
    // LoginUiState() is the value used until the state flow delivers one, so the first frame
    // renders without waiting for the view model.
    val state by viewModel.state.collectAsStateWithLifecycle(LoginUiState())
    // remember(viewModel) keeps the same bound function references across recompositions, so
    // LoginView gets equal lambdas unless the view model itself changes.
    LoginView(
        isLoading = state.isLoading,
        onLoginClick = remember(viewModel) { viewModel::handleLoginClick },
        onPrivacyClick = remember(viewModel) { viewModel::handlePrivacyPolicyClick },
        onAlternativeClick = remember(viewModel) { viewModel::handleAlternativeActionClick },
    )
}

@Composable
internal fun LoginView(
    isLoading: Boolean,
    onLoginClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAlternativeClick: () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MangaBg_10),
        contentAlignment = Alignment.Center,
    ) {
        // Wide layouts swap the primary and the alternative login actions.
        val isTablet = maxWidth > 600.dp
        // The column covers 80% of the height and stacks its children from the bottom. The buttons
        // sit at its lower edge, and the weighted Icon fills whatever height is left above them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(isTablet = isTablet)
            // Each label follows its handler. At 700dp wide the large button shows the
            // line_login_input text and fires onAlternativeClick, while the link shows line_login
            // and fires onLoginClick. At 360dp the large button shows the login images and fires
            // onLoginClick, while the link shows line_login_input and fires onAlternativeClick.
            ButtonContainer(
                isTablet = isTablet,
                onLoginClick = if (isTablet) onAlternativeClick else onLoginClick,
                onInputLoginClick = if (isTablet) onLoginClick else onAlternativeClick,
                onPrivacyClick = onPrivacyClick,
            )
        }
    }
    // LoadingContent is emitted after the layout only while isLoading is true. When loading ends
    // it leaves the composition.
    if (isLoading) {
        LoadingContent()
    }
}

@Composable
internal fun ColumnScope.Icon(isTablet: Boolean) {
    // weight(1f) gives this box the column height not taken by ButtonContainer, so the image
    // shrinks as the buttons need more room.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
    ) {
        // The width fraction depends on both the width check and the device orientation from the
        // configuration: 0.25 for a tablet in landscape, 0.46 for a tablet otherwise, and 0.64 for
        // narrower layouts.
        val widthFraction = if (isTablet) {
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                0.25f
            } else {
                0.46f
            }
        } else {
            0.64f
        }
        // The factory builds the image view once, while update sets the drawable again whenever
        // this AndroidView recomposes. CENTER_INSIDE scales the image down uniformly to fit the
        // box without cropping and never enlarges it.
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setImageResource(R.drawable.login_character)
                }
            },
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .fillMaxHeight()
                .align(Alignment.Center),
            update = {
                it.setImageResource(R.drawable.login_character)
            },
        )
    }
}

@Composable
internal fun ButtonContainer(
    isTablet: Boolean,
    onLoginClick: () -> Unit,
    onInputLoginClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    // The buttons span 48% of the width on a tablet and 81% otherwise, and each child fills that
    // width.
    Column(
        modifier = Modifier.fillMaxWidth(if (isTablet) 0.48f else 0.81f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoginButton(
            onClick = onLoginClick,
            isLoginInput = isTablet,
        )
        // The split expects one <u>…</u> pair. For example, "A <u>B</u> C" gives ["A ", "B", "
        // C"], where index 1 is the link text and index 2 the text after it. A resource without
        // both tags leaves too few parts and the indexing throws.
        val privacyPolicyText = buildAnnotatedString {
            // The notice wraps the policy link in <u></u>; the part between the tags is the link.
            val tags = stringResource(R.string.login_notice_privacy_policy).split("<u>", "</u>")
            // The "click"/"policy" annotation spans only the underlined text appended before
            // pop(), so it marks the clickable range.
            pushStringAnnotation(
                tag = "click",
                annotation = "policy",
            )
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(tags[1])
            }
            pop()
            append(tags[2])
        }
        // The click lambda is remembered against both the built text and the handler, so it always
        // checks the current annotations and calls the current callback.
        ClickableText(
            text = privacyPolicyText,
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.login_privacy_policy_notice_top_margin),
                    bottom = dimensionResource(R.dimen.login_privacy_policy_notice_bottom_margin),
                )
                .align(Alignment.CenterHorizontally),
            style = LocalTextStyle.current.copy(
                color = MangaText_12,
                fontSize = dimensionResource(R.dimen.login_input_button_text_size).dpToSp(),
            ),
            onClick = remember(privacyPolicyText, onPrivacyClick) {
                { offset: Int ->
                    if (privacyPolicyText.getStringAnnotations(tag = "click", start = offset, end = offset).isNotEmpty()) {
                        // ClickableText passes the tapped character offset. Querying annotations
                        // from offset to offset finds only those covering that character, so taps
                        // on the trailing text do nothing.
                        onPrivacyClick()
                    }
                }
            },
        )
        // On a tablet this link shows line_login and fires the handler LoginView chose for it.
        // Otherwise it shows line_login_input.
        AlternativeLoginButton(
            isLineLogin = isTablet,
            onClick = onInputLoginClick,
        )
    }
}

@Composable
internal fun LoginButton(
    isLoginInput: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.login_button_height))
            .background(
                color = MangaBg_32,
                shape = RoundedCornerShape(dimensionResource(R.dimen.login_button_radius)),
            )
            .debouncingOnClick(onClick, true),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With isLoginInput the button shows the line_login_input string in bold. Otherwise it
        // shows a symbol image and a text image side by side, both with a null contentDescription.
        if (isLoginInput) {
            LMText(
                text = stringResource(R.string.line_login_input),
                color = MangaText_12,
                fontSize = dimensionResource(R.dimen.login_button_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
            )
        } else {
            Image(
                painter = painterResource(R.drawable.login_button_symbol),
                contentDescription = null,
                modifier = Modifier.padding(
                    end = dimensionResource(id = R.dimen.login_button_image_margin),
                ),
            )
            Image(
                painter = painterResource(R.drawable.login_button_text),
                contentDescription = null,
            )
        }
    }
}

@Composable
internal fun AlternativeLoginButton(
    isLineLogin: Boolean,
    onClick: () -> Unit,
) {
    // The label is line_login when isLineLogin is true and line_login_input otherwise. The text is
    // centred across the full width with 21dp above and below.
    LMText(
        text = stringResource(if (isLineLogin) R.string.line_login else R.string.line_login_input),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 21.dp,
                bottom = 21.dp,
            )
            .noRippleOnClick(onClick),
        color = MangaText_12,
        fontSize = dimensionResource(R.dimen.login_input_button_text_size).dpToSp(),
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
    )
}
