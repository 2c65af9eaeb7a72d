/*
 * Renders the app information settings screen. It shows a header with a back action above a
 * scrollable list of rows, and the first row shows the current version. When an update exists,
 * that row also gets a tappable arrow and a notice below it. AppInfoScreen collects the view
 * model's UI state, reports the first pending error event through onError and removes it from the
 * state. It then passes the state and the click callbacks down to AppInfoItemList. Each row is
 * laid out by AppInfoRow as a label, a flexible gap and trailing content, and the row is clickable
 * only when it is given a callback.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.menuTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.noticeBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.noticeTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

import kotlinx.coroutines.flow.update

@Composable
fun AppInfoScreen(
    viewModel: AppInfoViewModel,
    onClickCurrentVersion: () -> Unit,
    onClickTerms: () -> Unit,
    onClickCommentGuide: () -> Unit,
    onClickPrivacy: () -> Unit,
    onClickAdOptimization: () -> Unit,
    onClickLicense: () -> Unit,
    onClickAbj: () -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // AppInfoUIState() is the value used until the flow first emits.
    val state by viewModel.uiState.collectAsStateWithLifecycle(AppInfoUIState())
    // Only the first pending event is looked at on each composition, and only an Error is consumed
    // here; an event of any other kind stays at the head of the list.
    state.events.firstOrNull()?.let {
        if (it is AppInfoEvent.Error) {
            onError(it.throwable)
            // Drop the handled event from the pending events
            val events = viewModel.mutableUiState.value.events.filter { event -> event != it }
            viewModel.mutableUiState.update { uiState -> uiState.copy(events = events) }
        }
    }
    Column {
        SimpleHeader(
            title = stringResource(R.string.about_line_manga),
            onBackClick = onBackButtonClick
        )
        AppInfoItemList(
            state,
            onClickCurrentVersion,
            onClickTerms,
            onClickCommentGuide,
            onClickPrivacy,
            onClickAdOptimization,
            onClickLicense,
            onClickAbj,
        )
    }
}

@Composable
fun AppInfoItemList(
    uiState: AppInfoUIState,
    onClickCurrentVersion: () -> Unit,
    onClickTerms: () -> Unit,
    onClickCommentGuide: () -> Unit,
    onClickPrivacy: () -> Unit,
    onClickAdOptimization: () -> Unit,
    onClickLicense: () -> Unit,
    onClickAbj: () -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        // A null versionText leaves the row without a version label. The row responds to taps only
        // when hasNewVersion is true.
        CurrentVersionItem(uiState.versionText, uiState.hasNewVersion, onClickCurrentVersion)
        VersionDivider()
        // The divider band from VersionDivider is always drawn, while the update notice is added
        // under it only when a new version exists.
        if (uiState.hasNewVersion) {
            NewVersionItem()
        }
        AppInfoItem(stringResource(id = R.string.terms_of_service), onClick = onClickTerms)
        MangaDivider()
        AppInfoItem(stringResource(id = R.string.comment_review_guide), onClick = onClickCommentGuide)
        MangaDivider()
        AppInfoItem(stringResource(id = R.string.privacy_policy), onClick = onClickPrivacy)
        MangaDivider()
        AppInfoItem(stringResource(id = R.string.ad_optimization), onClick = onClickAdOptimization)
        MangaDivider()
        AppInfoItem(stringResource(id = R.string.license), onClick = onClickLicense)
        MangaDivider()
        AppInfoItem(stringResource(id = R.string.abj), onClick = onClickAbj)
    }
}

@Composable
fun AppInfoItem(text: String, onClick: () -> Unit) {
    // The trailing slot is empty, so these rows show only their label, and they always react to
    // taps because a callback is always passed.
    AppInfoRow(
        text = text,
        onClick = onClick
    ) {
        // Empty
    }
}

@Composable
fun CurrentVersionItem(versionText: String?, hasNewVersion: Boolean, onClick: () -> Unit) {
    AppInfoRow(
        text = stringResource(R.string.current_version),
        onClick = if (hasNewVersion) onClick else null
    ) {
        versionText?.let {
            Text(
                text = it,
                color = menuTextColor(),
                fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size).toSp(),
            )
        }
        if (hasNewVersion) {
            MenuArrow(modifier = Modifier.padding(start = dimensionResource(R.dimen.version_text_drawable_padding)))
        }
    }
}

@Composable
fun NewVersionItem() {
    Text(
        text = stringResource(R.string.have_new_version),
        modifier = Modifier
            .background(noticeBackgroundColor())
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                top = dimensionResource(R.dimen.new_version_text_padding_top),
                end = dimensionResource(R.dimen.common_side_margin),
                bottom = dimensionResource(R.dimen.new_version_text_padding_bottom)
            )
            .fillMaxWidth(),
        color = noticeTextColor(),
        fontSize = 11.sp
    )
}

@Composable
fun VersionDivider() {
    // This draws a regular divider and then a full-width band in the notice background colour,
    // with its height taken from a dimension resource.
    MangaDivider()
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.new_version_divider_height))
            .background(noticeBackgroundColor())
    )
}

@Composable
fun MenuArrow(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.mymenu_arrow),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun AppInfoRow(text: String, onClick: (() -> Unit)?, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .debouncingOnClick({ onClick?.invoke() }, onClick != null)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin), vertical = 0.dp)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.menu_button_height)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = menuTextColor(),
            fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size).toSp(),
        )
        // As the only weighted child, the spacer takes all leftover width and pushes the trailing
        // content to the right edge; any positive weight would do the same.
        Spacer(modifier = Modifier.weight(2f))
        content()
    }
}
