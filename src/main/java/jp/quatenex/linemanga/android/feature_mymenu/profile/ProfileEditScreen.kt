/*
 * Builds the profile edit screen in Compose: a fixed header, with cancel and confirm shown only in
 * editing mode, over a scrolling body holding the profile image, the nickname input and a
 * guideline link. ProfileEditScreen collects the view model's UI state and passes its values and
 * view-model callbacks down to ProfileEditContents. It also reads the head of the state's event
 * list, hands that event to the matching navigation or error callback, and then calls removeEvent
 * for it. Taps on the profile image and the guideline link go through the view model, which
 * receives the outer callback to invoke. A loading indicator is composed on top while the state
 * reports loading.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel.ProfileEditUiEvent
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel.ProfileEditUiState
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_33
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException

/**
 * Events are dispatched during composition rather than in an effect, and at most one event, the
 * first in the list, is handled per pass. In every branch removeEvent is called right after the
 * callback, so the same event is not passed on again when the list head is read on a later pass.
 */
@Composable
internal fun ProfileEditScreen(
    viewModel: ProfileEditViewModel,
    onClickProfileImage: (Boolean) -> Unit,
    onClickGuidelineLink: () -> Unit,
    onTakeCameraImage: (File) -> Unit,
    onOpenImageEdit: (Uri) -> Unit,
    onSubmitNicknameEditing: (String) -> Unit,
    onCancelProfileEditing: () -> Unit,
    onErrorNickNameMinimum3Char: () -> Unit,
    onErrorNickNameOnlySpace: () -> Unit,
    onErrorUploadFailed: () -> Unit,
    onErrorProfileImageEmpty: () -> Unit,
    onErrorFileNotFound: () -> Unit,
    onErrorOther: (Throwable?) -> Unit,
) {
    // Until the flow emits, a default ProfileEditUiState() is used, and collection follows the
    // lifecycle, so the screen always has a state to draw.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(ProfileEditUiState())
    // Remembered so the same FocusRequester survives recomposition; it is shared with the nickname
    // input field.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // The effect restarts each time the flag changes, but it only clears focus when the flag is
    // false; it never requests focus. For example, a change from true to false removes focus from
    // the nickname field.
    LaunchedEffect(uiState.isFocusNicknameInput) {
        if (!uiState.isFocusNicknameInput) {
            focusManager.clearFocus()
        }
    }

    ProfileEditContents(
        requester = requester,
        editingMode = uiState.isEditingMode,
        nickname = uiState.nickname,
        editingNickname = uiState.editingNickname,
        profileUrl = uiState.profileUrl,
        onEditingNicknameChange = viewModel::onEditingNicknameChange,
        onClickProfileImage = { viewModel.onClickProfileImage(onClickProfileImage) },
        onClickGuidelineLink = { viewModel.onClickGuidelineLink(onClickGuidelineLink) },
        onFocusChanged = viewModel::onFocusChanged,
        onCancel = viewModel::cancel,
        onConfirm = viewModel::confirm,
    )

    // Only the head of the list is taken here; any later events wait for a following composition
    // pass.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        when (event) {
            is ProfileEditUiEvent.TakeCameraImage ->
                onTakeCameraImage(event.outputImageFile).also {
                    viewModel.removeEvent(event)
                }
            is ProfileEditUiEvent.OpenImageEdit ->
                onOpenImageEdit(event.outputImageUri).also {
                    viewModel.removeEvent(event)
                }
            is ProfileEditUiEvent.SubmitProfileEditing ->
                onSubmitNicknameEditing(event.nickname).also {
                    viewModel.removeEvent(event)
                }
            ProfileEditUiEvent.CancelProfileEditing ->
                onCancelProfileEditing().also {
                    viewModel.removeEvent(event)
                }
            ProfileEditUiEvent.ErrorNickNameMinimum3Char ->
                onErrorNickNameMinimum3Char().also {
                    viewModel.removeEvent(event)
                }
            ProfileEditUiEvent.ErrorNickNameOnlySpace ->
                onErrorNickNameOnlySpace().also {
                    viewModel.removeEvent(event)
                }
            ProfileEditUiEvent.ErrorUploadFailed ->
                onErrorUploadFailed().also {
                    viewModel.removeEvent(event)
                }
            ProfileEditUiEvent.ErrorProfileImageEmpty ->
                onErrorProfileImageEmpty().also {
                    viewModel.removeEvent(event)
                }
            is ProfileEditUiEvent.ErrorOther -> {
                // A FileNotFoundException has its own callback even though there is no matching
                // event type for it. Every other throwable, including a null e, goes to
                // onErrorOther.
                if (event.e is FileNotFoundException) {
                    onErrorFileNotFound()
                } else {
                    onErrorOther(event.e)
                }
                viewModel.removeEvent(event)
            }
        }
    }

    // Emitted after the contents, so it is composed last in the caller's layout and not inside the
    // scrolling column.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
private fun ProfileEditContents(
    requester: FocusRequester,
    editingMode: Boolean,
    nickname: String,
    editingNickname: String,
    profileUrl: String?,
    onEditingNicknameChange: (String) -> Unit,
    onClickProfileImage: () -> Unit,
    onClickGuidelineLink: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusable(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        // Keyed on scope and scrollState, so the same lambda instance is kept across
        // recompositions; each call launches an animated scroll back to offset 0.
        val scrollToTopAction: () -> Unit = remember(scope, scrollState) {
            { scope.launch { scrollState.animateScrollTo(0) } }
        }

        // The header sits outside the verticalScroll column, so it stays in place while the body
        // scrolls beneath it.
        ProfileEditHeader(
            editingMode = editingMode,
            onClickTitle = scrollToTopAction,
            onCancel = { onCancel() },
            onConfirm = { onConfirm() },
        )

        // Only this inner column scrolls, using the scrollState that the header's title tap
        // animates back to the top.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .background(MangaBg_33)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three gaps are used as the top padding above the image (gap_1), the nickname
            // input (gap_3) and the guideline text (gap_2).
            val large1VerticalPadding = dimensionResource(id = R.dimen.profile_edit_vertical_gap_1)
            val large2VerticalPadding = dimensionResource(id = R.dimen.profile_edit_vertical_gap_2)
            val large3VerticalPadding = dimensionResource(id = R.dimen.profile_edit_vertical_gap_3)
            val sideMargin = dimensionResource(id = R.dimen.common_side_margin)

            ProfileEditProfileImage(
                modifier = Modifier
                    .padding(top = large1VerticalPadding),
                editingMode = editingMode,
                profileUrl = profileUrl,
                onClick = onClickProfileImage
            )
            ProfileEditNicknameInput(
                modifier = Modifier
                    .padding(start = sideMargin, top = large3VerticalPadding, end = sideMargin),
                requester = requester,
                editingMode = editingMode,
                nickname = nickname,
                editingNickname = editingNickname,
                onValueChange = onEditingNicknameChange,
                onFocusChanged = onFocusChanged,
            )
            ProfileEditGuidelineText(
                modifier = Modifier
                    .padding(start = sideMargin, top = large2VerticalPadding, end = sideMargin),
                onClick = { onClickGuidelineLink() },
            )
        }
    }
}

@Composable
private fun ProfileEditGuidelineText(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The resulting string is the plain prompt followed by the underlined link text; only the link
    // part is annotated.
    val text = buildAnnotatedString {
        append(stringResource(R.string.profile_edit_guideline_prompt))
        // The link part is marked with a "click" annotation so taps on it can be detected
        pushStringAnnotation(tag = "click", annotation = "guideline")
        withStyle(
            SpanStyle(
                color = MangaText_01,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(R.string.profile_edit_guideline_link))
        }
        // Closing the annotation here limits the "click" range to the link text, so the prompt
        // before it carries no annotation.
        pop()
    }

    // The base style colours the prompt; the SpanStyle above overrides the colour for the link
    // span only.
    ClickableText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        style = LocalTextStyle.current.copy(
            color = MangaText_06,
            fontSize = dimensionResource(id = R.dimen.profile_edit_guideline_text_size).dpToSp(),
            lineHeight = dimensionResource(id = R.dimen.profile_edit_guideline_text_line_height).dpToSp()
        ),
        onClick = { offset ->
            text.getStringAnnotations(tag = "click", start = offset, end = offset)
                .firstOrNull()
                ?.let { onClick() }
        }
    )
}

@Composable
private fun ProfileEditHeader(
    editingMode: Boolean,
    onClickTitle: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The whole header is a debounced click target that scrolls the body to the top; the cancel
    // and confirm texts have their own debounced handlers.
    ConstraintLayout(
        modifier = Modifier
            .debouncingOnClick({ onClickTitle() }, true)
            .height(dimensionResource(id = R.dimen.simple_header_height))
            .background(MangaBg_01_2)
            .fillMaxWidth()
    ) {
        // All four references are always created, but the cancel and confirm references are only
        // bound to views while in editing mode.
        val (
            cancel,
            title,
            confirm,
            divider
        ) = createRefs()
        val sideMargin = dimensionResource(id = R.dimen.common_side_margin)
        // When editingMode is false no cancel text is composed at all, so there is nothing to tap
        // on that side.
        if (editingMode) {
            LMText(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .debouncingOnClick({ onCancel() }, true)
                    .constrainAs(cancel) {
                        start.linkTo(parent.start, sideMargin)
                    },
                color = MangaText_01,
                fontSize = dimensionResource(id = R.dimen.header_button_text_size).dpToSp(),
            )
        }
        LMText(
            text = stringResource(id = R.string.profile_edit_title),
            modifier = Modifier
                .constrainAs(title) {
                    // The title is centred in the parent whether or not the side buttons are
                    // present, so its position does not move between modes.
                    centerTo(parent)
                },
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.header_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The confirm text is pinned to the end edge at the side margin; like cancel, it exists
        // only in editing mode.
        if (editingMode) {
            LMText(
                text = stringResource(id = R.string.profile_edit_confirm),
                modifier = Modifier
                    .constrainAs(confirm) {
                        end.linkTo(parent.end, sideMargin)
                    }
                    .debouncingOnClick({ onConfirm() }, true),
                color = MangaText_14,
                fontSize = dimensionResource(id = R.dimen.header_button_text_size).dpToSp(),
                textAlign = TextAlign.Center
            )
        }

        // Attached only to the parent's bottom, so the divider runs along the lower edge of the
        // header.
        MangaDivider(
            modifier = Modifier
                .constrainAs(divider) {
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

@Composable
internal fun ProfileEditNicknameInput(
    modifier: Modifier,
    requester: FocusRequester,
    editingMode: Boolean,
    nickname: String,
    editingNickname: String,
    onValueChange: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // ProfileEditNicknameInputContent returns a composable that the trailing () calls at once
        // inside this layout. It receives the ConstraintLayout scope as its scope and a no-op
        // onLayoutChanged.
        ProfileEditNicknameInputContent(
            scope = this,
            onLayoutChanged = {},
            isEditing = editingMode,
            editingText = editingNickname,
            nickname = nickname,
            focusRequester = requester,
            onFocusChanged = onFocusChanged,
            onNicknameChange = onValueChange,
        )()
    }
}

@Composable
internal fun ProfileEditProfileImage(
    modifier: Modifier,
    editingMode: Boolean,
    profileUrl: String?,
    onClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier.debouncingOnClick({ onClick() }, true)
    ) {
        // A null profileUrl is passed on as an empty string. editingMode is forwarded unchanged as
        // isEditDisabled, and the whole layout is a debounced click target for onClick.
        ProfileEditProfileImageContent(scope = this, imageUrl = profileUrl ?: "", onLayoutChanged = {}, isEditDisabled = editingMode)
    }
}
